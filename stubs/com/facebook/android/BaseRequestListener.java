// Stand-in for the old Facebook SDK's BaseRequestListener (com.facebook.android): logs a request's
// failure, leaving onComplete to the subclass.
package com.facebook.android;

import android.util.Log;

import java.io.IOException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

    public void onIOException(IOException e, Object state) {
        Log.e("Facebook", "Request failed", e);
    }
}
