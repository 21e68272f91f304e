/*
 * Shows the landing screen with the action bar hidden and sends each choice on to HomeActivity.
 * onSelectOptions saves the drawer index for the chosen feature through Util. HomeActivity reads
 * that index back when it is created and opens that entry, after which this screen finishes.
 */
package com.alvodor.colorsmart;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.alvodor.colorsmart.application.BaseActivity;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.tagmanager.Utils;

public class HomeLandingActivity extends BaseActivity {

    final Util utils = new Util();
    final FlavorUtils flavorUtils = new FlavorUtils();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_landing);

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        getActionBar().hide();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Tag - Push open screen event
        Utils.pushOpenScreenEvent(this, "Home Page");
        // The privacy dialog appears only when the flavor flag is on, and FlavorUtils as shown
        // returns false.
        if (FlavorUtils.privacyPolicyDisclaimerToShow()) {
            utils.showPrivacyPolicyAlertMessage(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Tag - Push close screen event
        Utils.pushCloseScreenEvent(this, "Home Page");
    }

    public void onSelectOptions(final View view) {

        final Intent intent = new Intent(this, HomeActivity.class);
        final Util util = new Util();

        switch (view.getId()) {
            case R.id.activity_home_landing_lPreviewColor: {
                util.savSelectedFragmentPos(this, Constants.NAVIGATION_DRAWER_PREVIEW_COLOR_ITEM_INDEX);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            break;
            case R.id.activity_home_landing_lColorMatch: {
                util.savSelectedFragmentPos(this, Constants.NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            break;
            case R.id.activity_home_landing_lExploreColor: {
            		util.savSelectedFragmentPos(this, Constants.NAVIGATION_DRAWER_EXPLORE_COLOR_ITEM_INDEX);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            break;
            // Any other view id skips both the save and the flags, so HomeActivity opens on
            // whichever index was saved last.
            default:
                break;
        }

        startActivity(intent);
        // Finishing here keeps the landing screen from staying in the back stack behind
        // HomeActivity.
        finish();
    }
}
