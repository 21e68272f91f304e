package com.alvodor.colorsmart.common;

import com.alvodor.colorsmart.CountryConstants;

/**
 * Keys of the extras the screens hand each other, positions of the navigation drawer's items and
 * the numbers of the paint calculator.
 */
public class Constants {

	// Navigation drawer positions, in the order of R.array.drawer_list
	public static final int NAVIGATION_DRAWER_EXPLORE_COLOR_ITEM_INDEX = 0;
	public static final int NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX = 1;
	public static final int NAVIGATION_DRAWER_PREVIEW_COLOR_ITEM_INDEX = 2;
	public static final int NAVIGATION_DRAWER_PAINT_CALCULATOR_ITEM_INDEX = 3;
	public static final int NAVIGATION_DRAWER_STORE_LOCATOR_ITEM_INDEX = 4;
	public static final int NAVIGATION_DRAWER_FAVORITES_ITEM_INDEX = 5;
	public static final int NAVIGATION_DRAWER_PRIVACY_POLICY_ITEM_INDEX = 6;

	// Intent extras
	public static final String EXTRA_COLOR_ID = "colorId";
	public static final String EXTRA_COLOR_CODE = "colorCode";
	public static final String EXTRA_COLOR_NAME = "colorName";
	public static final String EXTRA_PALETTE_ISONECOATCOLORFLAG = "isOneCoatColorFlag";
	public static final String EXTRA_PALETTE_FIRST_DATA = "paletteFirstData";
	public static final String EXTRA_PALETTE_SECOND_DATA = "paletteSecondData";
	public static final String EXTRA_SELECTED_PALETTE_INDEX = "selectedPaletteIndex";
	public static final String EXTRA_PALETTE_NAME = "paletteName";
	public static final String EXTRA_IS_FROM_ADD_COLOR = "isFromAddColor";
	public static final String EXTRA_IS_FROM_FAVORITE = "isFromFavorite";
	public static final String EXTRA_IS_FROM_PROJECT = "isFromProject";
	public static final String EXTRA_FROM_DRAWER_NAVIGATION = "fromDrawerNavigation";
	public static final String EXTRA_PAINT_CALC_MODEL = "paintCalcModel";
	public static final String EXTRA_PAINT_CALCULATION_ID = "paintCalculationId";
	public static final String EXTRA_PAINT_CALCULATION_PROJECT_ID = "paintCalculationProjectId";
	public static final String EXTRA_FAVORITE_PAINT_PREVIEW_ID = "favoritePaintPreviewId";
	public static final String EXTRA_PAINT_WITH = "paintWith";
	public static final String EXTRA_PAINT_WITH_PREVIEW = "paintWithPreview";
	public static final String EXTRA_SAVE_PROJECT = "saveProject";
	public static final String EXTRA_PROJECT_NAME = "projectName";
	public static final String EXTRA_SELECTED_IMAGE_URI = "selectedImageUri";
	public static final String EXTRA_FILE_PATH = "filePath";
	public static final String EXTRA_SCAN_TYPE = "scanType";
	public static final String EXTRA_SCAN_COLOR_CODE = "scanColorCode";
	public static final String EXTRA_STORE_MAP_CURRENT = "storeMapCurrent";
	public static final String EXTRA_STORE_MAP_DEST = "storeMapDest";
	public static final String EXTRA_STORE_MAP_DEST_LOC = "storeMapDestLoc";

	// Store locator: the service's URLs are CountryConstants'. The setting colorsmart.baseUrl (a
	// system property), when given, stands in for their base URL, such as a server on this machine.
	public static final String storeLocatorUrlByZipCode = storeLocatorUrl(CountryConstants.storeLocatorUrlByZipCode);
	public static final String storeLocatorUrlByCoordinate = storeLocatorUrl(CountryConstants.storeLocatorUrlByCoordinate);
	/** Follows the zip code or the coordinates: the most stores to list. */
	public static final String storeLocatorCount = "?count=10";

	private static String storeLocatorUrl(String url) {
		String baseUrl = System.getProperty("colorsmart.baseUrl");
		return baseUrl == null ? url : baseUrl + url.substring(CountryConstants.baseUrl.length());
	}

	// Paint calculator. Areas in square feet, lengths in feet; the metric presets are in metres,
	// which the calculator converts to feet.
	/** Square feet that one gallon covers. */
	public static final double SPREAD_RATE = 350;
	/** One side of a 3 by 7 ft door. */
	public static final double DOOR_SURFACE_AREA = 21;
	/** A 3 by 5 ft window. */
	public static final double WINDOW_SURFACE_AREA = 15;
	/** Trim around a 3 by 5 ft window. */
	public static final double WINDOW_PERIMETER = 16;
	public static final float STANDARD_CEILING_HEIGHT = 8f;
	/** Wall height of a room with a vaulted ceiling. */
	public static final float VAULTED_CEILING_HEIGHT = 10f;
	/** A vaulted ceiling's area over the floor area. */
	public static final float VAULTED_CEILING_FACTOR = 1.25f;
	/** Extra paint kept for touch-ups. */
	public static final float TOUCHUP_QTY_FACTOR = 1.1f;

	// Room presets: feet for standard, metres for metric; doors and windows are counts
	public static final double standardRoomLengthSmall = 10;
	public static final double standardRoomWidthSmall = 10;
	public static final double standardDoorsSmall = 1;
	public static final double standardWindowSmall = 1;
	public static final double standardRoomLengthMedium = 14;
	public static final double standardRoomWidthMedium = 12;
	public static final double standardDoorsMedium = 1;
	public static final double standardWindowMedium = 2;
	public static final double standardRoomLengthLarge = 20;
	public static final double standardRoomWidthLarge = 16;
	public static final double standardDoorsLarge = 2;
	public static final double standardWindowLarge = 3;
	public static final double metricRoomLengthSmall = 3;
	public static final double metricRoomWidthSmall = 3;
	public static final double metricDoorsSmall = 1;
	public static final double metricWindowSmall = 1;
	public static final double metricRoomLengthMedium = 4.3;
	public static final double metricRoomWidthMedium = 3.7;
	public static final double metricDoorsMedium = 1;
	public static final double metricWindowMedium = 2;
	public static final double metricRoomLengthLarge = 6.1;
	public static final double metricRoomWidthLarge = 4.9;
	public static final double metricDoorsLarge = 2;
	public static final double metricWindowLarge = 3;

	// Rooms: the ROOMID of the room that PaintRoomActivity paints
	public static final String EXTRA_ROOM_ID = "roomId";
}
