// Stand-in for BugSense crash reporting (com.bugsense.trace.BugSenseHandler), an online service:
// starting a session only logs it; no crash is sent anywhere.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("BugSenseHandler", "Crash reporting session started for " + context.getPackageName());
    }
}
