// Stand-in for Google Tag Manager (com.google.android.gms.tagmanager), which no registry serves:
// loads the container bundled as a raw JSON resource and fires its tags from the data layer.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class TagManager {
    static final String TAG = "GoogleTagManager";
    private static TagManager instance;

    private final Context context;
    private final Map<String, Container> containers = new ConcurrentHashMap<>();
    private final DataLayer dataLayer = new DataLayer(containers.values());
    static boolean verbose;

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verbose = enabled;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * There is neither a saved nor a network container here, so this loads the default container
     * from the raw resource at once; the result is handed on through the returned PendingResult.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        ContainerHolder holder;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Only a JSON container is read, whereas Tag Manager also accepts a binary default
            // container.
            Container container = new Container(new JSONObject(bytes.toString("UTF-8")));
            containers.put(containerId, container);
            holder = new ContainerHolder(Status.RESULT_SUCCESS, container);
            if (verbose) Log.v(TAG, "Loaded the default container for " + containerId);
        } catch (Exception e) {
            Log.e(TAG, "Can't load the default container for " + containerId, e);
            holder = new ContainerHolder(new Status(Status.RESULT_INTERNAL_ERROR.getStatusCode(), e.toString()), null);
        }
        return new LoadedResult(holder);
    }

    /** A result that is ready at once; callbacks get it on the main thread. */
    private static final class LoadedResult extends PendingResult<ContainerHolder> {
        private final ContainerHolder holder;
        private volatile boolean canceled;

        LoadedResult(ContainerHolder holder) {
            this.holder = holder;
        }

        /**
         * Returns at once on any thread, whereas Google Play services throws when await is called
         * on the UI thread.
         */
        @Override
        public ContainerHolder await() {
            return holder;
        }

        /**
         * Ignores the time limit, whose expiry in Google Play services gives a timeout status.
         */
        @Override
        public ContainerHolder await(long time, TimeUnit unit) {
            return holder;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super ContainerHolder> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!canceled) callback.onResult(holder);
            });
        }

        /**
         * Drops the time limit, so no timeout status is ever delivered.
         */
        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }
}
