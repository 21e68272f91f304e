// Stand-in for the Weibo SDK sample's AccessTokenKeeper (com.weibo.android): keeps the Weibo access
// token in SharedPreferences.
package com.weibo.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {
    private static final String PREFERENCES = "weibo-access-token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime()).commit();
    }

    /** The saved token, or null when none is saved. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString("access_token", null);
        return token == null ? null : new Oauth2AccessToken(token, preferences.getLong("expires_time", 0));
    }
}
