package com.alvodor.colorsmart.application;

import android.app.Activity;

/**
 * Parent of the app's screens. The theme gives every screen an action bar; a screen that wants
 * none, such as the landing screen, hides it.
 */
public class BaseActivity extends Activity {
}
