// Stand-in for the old Facebook SDK's session (com.facebook.android.Facebook), a sign-in service:
// authorize shows a plain sign-in dialog and makes a local session with a made-up access token.
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

public class Facebook {
    /** A local session lasts sixty days. */
    private static final long EXPIRES_IN_SECONDS = 60L * 24 * 60 * 60;

    private final String appId;
    String accessToken;
    long accessExpires;
    /** Where the session's posts are kept; set by authorize and SessionStore.restore. */
    Context context;

    public Facebook(String appId) {
        this.appId = appId;
    }

    /**
     * "Log in" completes the listener with a new session; "Cancel" or Back cancels. An empty
     * application id answers a FacebookError, and an activity that is finishing, where no dialog
     * can show, a DialogError.
     */
    public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
        context = activity.getApplicationContext();
        if (TextUtils.isEmpty(appId)) {
            listener.onFacebookError(new FacebookError("Invalid application ID", "OAuthException"));
            return;
        }
        if (activity.isFinishing()) {
            listener.onError(new DialogError("The login dialog can't be shown: the activity is finishing"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Facebook")
                .setMessage("Log in and allow: " + TextUtils.join(", ", permissions))
                .setPositiveButton("Log in", (dialog, which) -> {
                    accessToken = UUID.randomUUID().toString().replace("-", "");
                    accessExpires = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000;
                    Bundle values = new Bundle();
                    values.putString("access_token", accessToken);
                    values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
                    listener.onComplete(values);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < accessExpires;
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
