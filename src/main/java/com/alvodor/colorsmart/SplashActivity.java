package com.alvodor.colorsmart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.tagmanager.ContainerHolderSingleton;
import com.bugsense.trace.BugSenseHandler;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts crash reporting and analytics, loads the Tag Manager container, then plays a fade-in and
 * hands over to HomeLandingActivity.
 */
public class SplashActivity extends ForceLocalBaseActivity {
    private Animation splashAnimation;
    private ImageView splashImg;

    // The app's tag manager container id.
    private static String CONTAINER_ID = "";
    /**
     * Upper bound for the container callback. When it expires, onResult receives a non-success
     * status.
     */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000L;

    /*Firebase*/
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*Firebase*/
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Lock to portrait orientation on non-large screens
        if (!Util.isLargeView(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");


        setContentView(R.layout.activity_splash);

		// If loading fails, splashAnimation stays null, and onResume's catch opens the landing
		// screen at once.
		try {
			splashAnimation = AnimationUtils.loadAnimation(SplashActivity.this,
					R.anim.fadein_anmation);
		} catch (Exception e) {
			e.printStackTrace();
		}

		splashImg = (ImageView) findViewById(R.id.splash_img);

        /*Tag Manager*/
        CONTAINER_ID = getResources().getString(R.string.container_id);

        TagManager tagManager = TagManager.getInstance(this);

        // Modify the log level of the logger to print out not only
        // warning and error messages, but also verbose, debug, info messages.
        tagManager.setVerboseLoggingEnabled(true);

        // Falls back to the container bundled in R.raw.gtm_container when no saved or network
        // container is available.
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(
                CONTAINER_ID, R.raw.gtm_container);

        //Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "screenName");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash Screen");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "launchColorSmart");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The onResult method will be called as soon as one of the following happens:
        //     1. a saved container is loaded
        //     2. if there is no saved container, a network container is loaded
        //     3. the 2-second timeout occurs
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                // Save the container for future use
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                // The holder is stored before the status check, so the singleton keeps it even
                // when opening failed.
                Container container = containerHolder.getContainer();
                if (!containerHolder.getStatus().isSuccess()) {
                    // There was an error opening the container.
                    return;
                }

                ContainerHolderSingleton.setContainerHolder(containerHolder);
                // Registers callbacks on the container loaded now, and through the listener on
                // each container that becomes available later.
                ContainerLoadedCallback.registerCallbacksForContainer(container);
                containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
            }

        }, TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    private static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {

        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            // We load each container when it becomes available.
            Container container = containerHolder.getContainer();
            registerCallbacksForContainer(container);
        }

        /**
         * All three macro names share one callback type, which always returns true.
         */
        public static void registerCallbacksForContainer(Container container) {
            // Register custom function call macros to the container.
            container.registerFunctionCallMacroCallback("app_name", new CustomMacroCallback());
            container.registerFunctionCallMacroCallback("app_version", new CustomMacroCallback());
            container.registerFunctionCallMacroCallback("screen_name", new CustomMacroCallback());
            // Register a custom function call tag to the container.
            container.registerFunctionCallTagCallback("Open screen", new CustomTagCallback());
        }
    }

    /**
     * A simple function call tag that implements the FunctionCallTagCallback interface.
     * It logs the name of the fired tag.
     */
    private static class CustomTagCallback implements Container.FunctionCallTagCallback {
        @Override
        public void execute(String tagName, Map<String, Object> parameters) {
            // The code for firing a tag would go here.
            Log.v("GTM", "Custom function call tag :" + tagName + " is fired.");
        }
    }

    /**
     * A simple function call macro that implements the FunctionCallMacroCallback interface.
     * It logs the macro name and returns true.
     */
    private static class CustomMacroCallback implements Container.FunctionCallMacroCallback {
        private int numCalls;

        @Override
        public Object getValue(String name, Map<String, Object> parameters) {
            // The code for evaluating a value for the macro would go here.
            Log.v("GTM", "Custom macro name :" + name + " is fired.");
            return true;
        }
    }
    /**
     * Returns null when the application has no meta-data bundle, the key is absent, or the package
     * lookup fails.
     */
    public static String getMetadata(Context context, String name) {

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                return bundle.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    // Displays an error dialog with an OK button that only closes the dialog.
    private void displayErrorToUser(int resourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setTitle("Error");
        alert.setMessage(getResources().getString(resourceId));
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alert.show();
    }

    /**
     * The listener is set again on each resume, so the animation restarts if the user comes back
     * before it ends. At the end, the splash is finished so Back does not return to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
			splashAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					startActivity(new Intent(SplashActivity.this,
							HomeLandingActivity.class));
					finish();
				}
			});

			splashImg.startAnimation(splashAnimation);
		} catch (Exception e) {
			// Any failure starting the animation skips it and goes straight to the landing screen.
			startActivity(new Intent(SplashActivity.this,HomeLandingActivity.class));
			finish();
		}
    }
}
