/*
 * Handles Facebook sign-in and posting a picture with a message to the user's photos. The
 * constructor builds the Facebook client and an async runner around it, and registers a listener
 * that saves the session on auth success and clears it on logout. login opens the authorize
 * dialog; on completion the login listener records the Facebook flag in FunctionPreference and
 * calls share. share uploads the bitmap as PNG through the runner, and the response comes back in
 * WallPostRequestListener. The context must be an Activity, because login, share and the response
 * handler cast it.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.model.ShareDataModel;
import com.alvodor.colorsmart.preference.FunctionPreference;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogin {

    private final String TAG = getClass().getSimpleName();
    public int attenders;
    private String shareMsg;
    /**
     * Permission names that login passes to authorize.
     */
    public static String[] PERMISSIONS = new String[] { "offline_access",
	    "read_stream", "publish_stream", "rsvp_event",
	    "user_events", "friends_events", "user_relationship_details",
	    "user_photos", "email", "user_birthday",
	    "user_interests", "status_update", "user_photos", "user_about_me",
	    "user_likes" };

    /**
     * Application id handed to the Facebook client in the constructor.
     */
    private final String FBAPPID = "YOUR_FACEBOOK_APP_ID";

    private Facebook mFacebook;
    private AsyncFacebookRunner mAsyncRunner;
    private Handler mHandler;
    private SessionListener mSessionListener = new SessionListener();
    private Context context;

    public FacebookLogin(Context context) {
	this.context = context;
	mFacebook = new Facebook(FBAPPID);
	mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	mHandler = new Handler();
	// SessionEvents keeps static listener lists, so this instance also hears login and logout
	// events raised through SessionEvents elsewhere, including the onLoginSuccess call in
	// LoginDialogListener.
	SessionEvents.addAuthListener(mSessionListener);
	SessionEvents.addLogoutListener(mSessionListener);
    }

    public void login(ShareDataModel shareDataModel) {
	// The cast needs an Activity context; the dialog's outcome goes to a LoginDialogListener that
	// holds the model to share.
	mFacebook.authorize((Activity) context, PERMISSIONS,
		new LoginDialogListener(shareDataModel));
    }

    public boolean chekAlreadyLogin() {

	// Loads any token saved by onAuthSucceed into mFacebook before validity is checked, so an
	// earlier login can be reused without a dialog.
	SessionStore.restore(mFacebook, context);
	if (mFacebook.isSessionValid()) {
	    return true;
	}
	return false;
    }

    public Facebook getFacebookInstance() {
	return mFacebook;
    }

    public void setFacebookInstance(Facebook facebook) {
	mFacebook = facebook;
    }

    public AsyncFacebookRunner getAsyncRunner() {
	return mAsyncRunner;
    }

    public void share(ShareDataModel shareDataModel) {
	Bundle params = new Bundle();
	params.putString("message", shareDataModel.getFbMessage());

	ByteArrayOutputStream stream = new ByteArrayOutputStream();
	// Without a bitmap nothing is sent to Facebook and only the error toast appears.
	if (shareDataModel.getBitmap() != null) {
	    // PNG is lossless, so the quality value of 100 has no effect; the bytes travel in the
	    // picture parameter of a POST to me/photos.
	    shareDataModel.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
	    params.putByteArray("picture", stream.toByteArray());
	    // The request runs off the calling thread; its result arrives in
	    // WallPostRequestListener.onComplete(String, Object).
	    mAsyncRunner.request("me/photos", params, "POST",
		    new WallPostRequestListener(), null);
	} else {
	    ((Activity) context).runOnUiThread(new Runnable() {
		public void run() {
		    Toast.makeText(
			    context.getApplicationContext(),
			    context.getString(R.string.fb_msg_error), Toast.LENGTH_SHORT)
			    .show();
		}
	    });
	}
    }

    private class SessionListener implements SessionEvents.AuthListener,
	    SessionEvents.LogoutListener {
	public void onAuthSucceed() {
	    // Stores the new token so chekAlreadyLogin can restore it later.
	    SessionStore.save(mFacebook, context);
	}

	public void onAuthFail(String error) {
	}

	public void onLogoutBegin() {
	}

	public void onLogoutFinish() {
	    // Drops the saved session on logout.
	    SessionStore.clear(context);
	}
    }

    /*
     * The Callback for notifying the application when authorization succeeds or
     * fails.
     */
    private final class LoginDialogListener implements Facebook.DialogListener {
	ShareDataModel shareDataModel;
	/**
	 * Built from the outer class's context when the listener itself is created.
	 */
	FunctionPreference funPreference = new FunctionPreference(context);

	public LoginDialogListener(ShareDataModel shareDataModel) {
	    this.shareDataModel = shareDataModel;
	}

	/**
	 * Login success is announced first, which lets SessionListener save the token, and the flag is
	 * stored before the share, so a failed share still leaves the login recorded.
	 */
	public void onComplete(Bundle values) {
	    setFacebookInstance(mFacebook);
	    SessionEvents.onLoginSuccess();
	    funPreference.setFacebook(true);
	    share(shareDataModel);
	}

	/**
	 * Every failure path, cancel included, reports through SessionEvents and stores false for the
	 * Facebook flag.
	 */
	public void onFacebookError(FacebookError error) {
	    SessionEvents.onLoginError(error.getMessage());
	    funPreference.setFacebook(false);
	}

	public void onError(DialogError error) {
	    SessionEvents.onLoginError(error.getMessage());
	    funPreference.setFacebook(false);
	}

	public void onCancel() {
	    SessionEvents.onLoginError("Action Canceled");
	    funPreference.setFacebook(false);
	}
    }

    class WallPostRequestListener extends BaseRequestListener implements
	    Facebook.DialogListener {
	/**
	 * Runs on the runner's thread, so each toast is posted back with runOnUiThread; a post_id key
	 * in the parsed JSON picks the success message.
	 */
	public void onComplete(final String response, final Object state) {
	    Log.d("Facebook-Example", "Got response: " + response);
	    try {
		JSONObject json = Util.parseJson(response);
		if (json.has("post_id")) {

		    ((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
			    Toast.makeText(
				    context.getApplicationContext(),
				    context.getString(R.string.fb_msg_success),
				    Toast.LENGTH_SHORT).show();

			}
		    });
		} else {
		    ((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
			    Toast.makeText(
				    context.getApplicationContext(),
				    context.getString(R.string.fb_msg_error), Toast.LENGTH_SHORT)
				    .show();

			}
		    });
		}

	    } catch (JSONException e) {
		// Parse and Facebook errors are only logged here, so the user sees no toast for them.
		Log.w("Facebook-Example", "JSON Error in response");
		e.printStackTrace();
	    } catch (FacebookError e) {
		Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
		e.printStackTrace();
	    }
	}

	/**
	 * These DialogListener callbacks show toasts without runOnUiThread.
	 */
	public void onComplete(Bundle values) {
	    Toast.makeText(context,
		    context.getString(R.string.fb_msg_success), Toast.LENGTH_SHORT).show();
	}

	public void onFacebookError(FacebookError e) {
	    // Shows the error type when there is one, otherwise the generic error string.
	    if (e.getErrorType() != null) {
		Toast.makeText(context, "" + e.getErrorType(), Toast.LENGTH_SHORT).show();
	    } else {
		Toast.makeText(context,
			context.getString(R.string.fb_msg_error), Toast.LENGTH_SHORT).show();
	    }

	}

	public void onError(DialogError e) {
	    if (e.getMessage() != null) {
		Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
	    } else {
		Toast.makeText(context,
			context.getString(R.string.fb_msg_error), Toast.LENGTH_SHORT).show();
	    }

	}

	public void onCancel() {

	}

    }

    class SampleDialogListener extends BaseDialogListener {

	public void onComplete(Bundle values) {
	    // When the dialog returned a post id, a fresh runner requests that post with the dialog's
	    // values as parameters; otherwise only a log line is written.
	    final String postId = values.getString("post_id");
	    AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
		    mFacebook);
	    if (postId != null) {
		Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
		mAsyncRunner.request(postId, values,
			new WallPostRequestListener());
	    } else {
		Log.d("Facebook-Example", "No wall post made");
	    }
	}
    }

}
