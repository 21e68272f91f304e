// Stand-in for a Tag Manager container (com.google.android.gms.tagmanager): built from the bundled
// JSON {"tags": [{"name": tag, "event": event, "macros": [macro, ...]}]}, it fires the function
// call tags whose event is pushed, with each macro's value from its registered callback.
package com.google.android.gms.tagmanager;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Container {
    private final JSONArray tags;
    private final Map<String, FunctionCallMacroCallback> macroCallbacks = new ConcurrentHashMap<>();
    private final Map<String, FunctionCallTagCallback> tagCallbacks = new ConcurrentHashMap<>();

    Container(JSONObject json) throws JSONException {
        tags = json.getJSONArray("tags");
    }

    public void registerFunctionCallMacroCallback(String macroName, FunctionCallMacroCallback callback) {
        macroCallbacks.put(macroName, callback);
    }

    public void registerFunctionCallTagCallback(String tagName, FunctionCallTagCallback callback) {
        tagCallbacks.put(tagName, callback);
    }

    /** Fires each tag of this event; a macro without a callback takes the data layer's value. */
    void fire(String event, Map<String, Object> dataLayer) {
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            FunctionCallTagCallback callback = tagCallbacks.get(tag.optString("name"));
            if (callback == null || !event.equals(tag.optString("event"))) continue;
            Map<String, Object> parameters = new HashMap<>();
            JSONArray macros = tag.optJSONArray("macros");
            for (int m = 0; macros != null && m < macros.length(); m++) {
                String name = macros.optString(m);
                FunctionCallMacroCallback macro = macroCallbacks.get(name);
                parameters.put(name, macro != null ? macro.getValue(name, dataLayer) : dataLayer.get(name));
            }
            if (TagManager.verbose) Log.v(TagManager.TAG, "Firing tag " + tag.optString("name") + " on " + event);
            callback.execute(tag.optString("name"), parameters);
        }
    }

    public interface FunctionCallMacroCallback {
        Object getValue(String functionName, Map<String, Object> parameters);
    }

    public interface FunctionCallTagCallback {
        void execute(String tagName, Map<String, Object> parameters);
    }
}
