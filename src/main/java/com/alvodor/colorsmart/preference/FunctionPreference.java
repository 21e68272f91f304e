/*
 * Wraps one private SharedPreferences file that holds a few app flags and sign-in values. The
 * constructor opens the file and one editor that every setter reuses. Each setter puts a single
 * value and commits it at once, so a later getter sees it. When a key was never written, getters
 * fall back to defaults: false for the dialog and social flags, true for the first-run flag, and
 * an empty string for the text values.
 */
package com.alvodor.colorsmart.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class use for manage preferenc data
 * 
 * 
 */

public class FunctionPreference {

    /**
     * Name of the preferences file; renaming it would make every stored value read as its default.
     */
    private static final String PREFERENCE_KEY = "BehrColorSmart";

    private static final String EMAILID_KEY = "EmailID";
    private static final String PASSWORD_KEY = "Password";
    private static final String IS_FACEBOOK = "Facebook";
    private static final String IS_TWITTER = "Twitter";
    private static final String SHOW_ONE_COAT_DIALOG = "OneCoatDialog";
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    private String ISFIRSTRUN = "isFirstRun";

    public FunctionPreference(Context context) {

	this.appSharedPrefs = context.getSharedPreferences(PREFERENCE_KEY,
		Context.MODE_PRIVATE);
	// One editor is created here and shared by all setters; each setter commits right after its
	// put, so no change waits on another setter.
	this.prefsEditor = appSharedPrefs.edit();

    }

    public boolean getShowOneCoatDialog() {
	// Defaults to false until setShowOneCoatDialog has stored a value.
	return appSharedPrefs.getBoolean(SHOW_ONE_COAT_DIALOG, false);
    }

    public boolean setShowOneCoatDialog(boolean shown) {
	prefsEditor.putBoolean(SHOW_ONE_COAT_DIALOG, shown);
	prefsEditor.commit();
	return false;
    }

    /**
     * getter method of isFirstShown
     */
    public boolean getIsFirstShown() {
	// Defaults to true, so a fresh install reads as a first run until setIsFirstShown(false) is
	// committed.
	return appSharedPrefs.getBoolean(ISFIRSTRUN, true);
    }

    /**
     * setter method of isFirstShown
     */
    public boolean setIsFirstShown(boolean firstRun) {
	prefsEditor.putBoolean(ISFIRSTRUN, firstRun);
	prefsEditor.commit();
	return false;
    }

    /**
     * getter method of emailId
     */
    public String getEmailId() {
	// Gives an empty string, not null, when nothing was saved, so callers can test with isEmpty.
	return appSharedPrefs.getString(EMAILID_KEY, "");
    }

    /**
     * setter method of emailId
     */
    public void setEmailId(String emailID) {
	prefsEditor.putString(EMAILID_KEY, emailID);
	prefsEditor.commit();
    }

    /**
     * getter method of Password
     */
    public String getPassword() {
	return appSharedPrefs.getString(PASSWORD_KEY, "");
    }

    /**
     * setter method of Password
     */
    public void setPassword(String password) {
	prefsEditor.putString(PASSWORD_KEY, password);
	prefsEditor.commit();
    }

    /**
     * getter method of IsFaceBook
     */
    public boolean isFacebook() {
	return appSharedPrefs.getBoolean(IS_FACEBOOK, false);
    }

    /**
     * setter method of isFacebook
     */
    public void setFacebook(boolean status) {
	prefsEditor.putBoolean(IS_FACEBOOK, status);
	prefsEditor.commit();
    }

    /**
     * getter method of IsTwitter
     */
    public boolean isTwitter() {
	return appSharedPrefs.getBoolean(IS_TWITTER, false);
    }

    /**
     * setter method of isTwitter
     */
    public void setTwitter(boolean status) {
	prefsEditor.putBoolean(IS_TWITTER, status);
	prefsEditor.commit();
    }
}
