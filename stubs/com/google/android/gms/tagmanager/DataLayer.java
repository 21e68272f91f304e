// Stand-in for Tag Manager's DataLayer (com.google.android.gms.tagmanager): keeps the pushed values
// and, when a push carries an "event", fires the loaded containers' tags for it.
package com.google.android.gms.tagmanager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    private static final String EVENT_KEY = "event";

    private final Collection<Container> containers;
    private final Map<String, Object> values = new HashMap<>();

    DataLayer(Collection<Container> containers) {
        this.containers = containers;
    }

    public void push(Map<String, Object> update) {
        Map<String, Object> snapshot;
        synchronized (values) {
            values.putAll(update);
            snapshot = new HashMap<>(values);
        }
        Object event = update.get(EVENT_KEY);
        if (event == null) return;
        for (Container container : containers) {
            container.fire(event.toString(), snapshot);
        }
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
        Map<String, Object> withEvent = new HashMap<>(update);
        withEvent.put(EVENT_KEY, eventName);
        push(withEvent);
    }
}
