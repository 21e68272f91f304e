// Stand-in for the old Facebook SDK's BaseDialogListener (com.facebook.android): logs a dialog's
// error or cancel, leaving onComplete to the subclass.
package com.facebook.android;

import android.util.Log;

public abstract class BaseDialogListener implements Facebook.DialogListener {

    public void onFacebookError(FacebookError e) {
        Log.e("Facebook", "Dialog error", e);
    }

    public void onError(DialogError e) {
        Log.e("Facebook", "Dialog error", e);
    }

    public void onCancel() {
        Log.d("Facebook", "Dialog canceled");
    }
}
