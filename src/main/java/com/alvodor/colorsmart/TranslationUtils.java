/*
 * Builds localized palette titles from string resources, keyed by palette number.
 */
package com.alvodor.colorsmart;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class TranslationUtils {

	public static int getGroupName(int groupId) {
		return 0;
	}

	public static int getSubGroupTitle(int subGroupTitle) {
		return 0;
	}

	public static ArrayList<String> getPaletteTitle(Context context) {
		ArrayList<String> paletteTitle = new ArrayList<String>();

		return paletteTitle;
	}

	/**
	 * Keys 1 to 4 map to subtle, complementary, warm and cool; a new map is read from the
	 * context's resources on each call, so titles follow the current locale.
	 */
	public static HashMap<Integer, String> getPaletteTitleHashMap(Context context) {
		HashMap<Integer, String> paletteTitle = new HashMap<Integer, String>();

		paletteTitle.put(1, context.getString(R.string.subtle));
		paletteTitle.put(3, context.getString(R.string.warm));
		paletteTitle.put(4, context.getString(R.string.cool));
		paletteTitle.put(2, context.getString(R.string.complementary));
		return paletteTitle;
	}

}
