// Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth): the app's sign-in settings.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }
}
