/*
 * Both public methods feed one helper that pushes a data layer event, named openScreen or
 * closeScreen, with the screen name under the screenName key.
 */
package com.alvodor.colorsmart.tagmanager;

import android.content.Context;

import com.google.android.gms.tagmanager.TagManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushes the screens' open and close events to the Tag Manager data layer.
 */
public class Utils {

	public static void pushOpenScreenEvent(Context context, String screenName) {
		pushScreenEvent(context, "openScreen", screenName);
	}

	public static void pushCloseScreenEvent(Context context, String screenName) {
		pushScreenEvent(context, "closeScreen", screenName);
	}

	/**
	 * A new map is built on each call, so no values carry over between pushes.
	 */
	private static void pushScreenEvent(Context context, String event, String screenName) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("screenName", screenName);
		TagManager.getInstance(context).getDataLayer().pushEvent(event, values);
	}
}
