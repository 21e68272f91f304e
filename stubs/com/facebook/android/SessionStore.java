// Stand-in for the old Facebook SDK's SessionStore (com.facebook.android): keeps the local session
// in SharedPreferences.
package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    private static final String KEY = "facebook-session";

    public static void save(Facebook session, Context context) {
        context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit()
                .putString("access_token", session.accessToken)
                .putLong("expires", session.accessExpires).commit();
    }

    /**
     * Returns nothing, unlike the SDK sample's restore, which reports whether the restored session
     * is valid.
     */
    public static void restore(Facebook session, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        session.context = context.getApplicationContext();
        session.accessToken = preferences.getString("access_token", null);
        session.accessExpires = preferences.getLong("expires", 0);
    }

    public static void clear(Context context) {
        context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
