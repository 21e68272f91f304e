package com.alvodor.colorsmart.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.TranslationUtils;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.model.BarcodeModel;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.model.RoomSubType;
import com.alvodor.colorsmart.model.RoomType;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import java.util.ArrayList;

/**
 * Manages all db related operations
 */
public class DatabaseManager extends SQLiteOpenHelper {
	/**
	 * Every query method calls openDataBase() before using this handle.
	 */
	private SQLiteDatabase myDataBase;
	private Context myContext;

	/***
	 * Gets the room type from the roomTypeId
	 * 
	 * @param roomTypeId
	 * @return
	 */
	public RoomType getRoomType(int roomTypeId) {
		Cursor c = null;
		// When no row matches or the query fails, an empty RoomType is returned, never null, so
		// callers cannot use null to detect a missing room type.
		RoomType obj = new RoomType();
		try {
			openDataBase();
			String TableName = "ROOMTYPE";
			String RoomTypeWhere = "ROOMTYPEID";
			// roomTypeId is an int, so it is written into the where clause directly. The string
			// keys further down are bound with ? instead.
			c = myDataBase.query(TableName, new String[] { "*" }, RoomTypeWhere + " = " + roomTypeId, null, null, null, null);
			Log.i("Marc-y", "Querying " + TableName);

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				obj.set_id(c.getInt(c.getColumnIndex("PK")));
				obj.setImagePath(c.getString(c.getColumnIndex("IMAGEPATH")));
				obj.setSceneName(c.getString(c.getColumnIndex("SCENE7NAME")));
				obj.setName(c.getString(c.getColumnIndex(DBConstants.COLUMN_NAME1)));
				obj.setRoomTypeId(c.getInt(c.getColumnIndex("ROOMTYPEID")));

			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();

		}
		return obj;
	}

	/***
	 * Gets a list of RoomSubType objects based on a roomTypeId
	 * 
	 * @param roomTypeId
	 * @return
	 */
	public ArrayList<RoomSubType> getRoomSubTypeList(int roomTypeId) {
		Cursor c = null;
		ArrayList<RoomSubType> list = new ArrayList<RoomSubType>();
		try {
			openDataBase();
			String TableName = "PREVIEWROOM";
			String ROOMTYPE = "ROOMTYPEID";
			String SORTBY = "PREVIEWROOMID ASC";

			c = myDataBase.query(TableName, new String[] { "*" }, ROOMTYPE + " = " + roomTypeId, null, null, null, SORTBY);
			Log.i("Marc-z", "Querying " + TableName);

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();

				// Rows come in PREVIEWROOMID order. If reading a row throws, the rows added before
				// it are still returned.
				for (int i = 0; i < c.getCount(); i++) {
					RoomSubType obj = new RoomSubType();
					obj.set_id(c.getInt(c.getColumnIndex("PK")));
					obj.setBehrFileName(c.getString(c.getColumnIndex("BEHRFILENAME")));
					obj.setName(c.getString(c.getColumnIndex(DBConstants.COLUMN_NAME1)));
					obj.setRoomTypeId(c.getInt(c.getColumnIndex("ROOMTYPEID")));
					obj.setDbMappingName(c.getString(c.getColumnIndex("DBMAPPINGNAME")));
					obj.setPreviewImagePath(c.getString(c.getColumnIndex("PREVIEWIMAGEPATH")));
					obj.setPreviewImagePath_IPad(c.getString(c.getColumnIndex("PREVIEWIMAGEPATH_IPAD")));
					obj.setPreviewRoomId(c.getInt(c.getColumnIndex("PREVIEWROOMID")));
					obj.setRoomType(c.getInt(c.getColumnIndex("ROOMTYPE")));
					obj.setSceneName(c.getString(c.getColumnIndex("SCENE7NAME")));
					obj.setSceneName_IPad(c.getString(c.getColumnIndex("SCENE7NAME_IPAD")));
					obj.setSizeX(c.getFloat(c.getColumnIndex("SIZEX")));
					obj.setSizeX_IPad(c.getFloat(c.getColumnIndex("SIZEX_IPAD")));
					obj.setSizeY(c.getFloat(c.getColumnIndex("SIZEY")));
					obj.setSizeY_IPad(c.getFloat(c.getColumnIndex("SIZEY_IPAD")));
					obj.setThumbnailPath(c.getString(c.getColumnIndex("THUMBNAILPATH_IPAD")));
					list.add(obj);

					c.moveToNext();
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();

		}
		return list;

	}

	/***
	 * Gets a RoomSubType object based on the previewRoomPk
	 * 
	 * @param previewRoomPk
	 * @return
	 */
	public RoomSubType getRoomSubType(int previewRoomPk) {
		Cursor c = null;
		// As with getRoomType, an empty RoomSubType is returned when nothing matches or the query
		// fails. Only the first matching row is read.
		RoomSubType obj = new RoomSubType();
		try {
			openDataBase();
			String TableName = "PREVIEWROOM";
			String PK = "PK";
			String SORTBY = "PREVIEWROOMID ASC";

			c = myDataBase.query(TableName, new String[] { "*" }, PK + " = " + previewRoomPk, null, null, null, SORTBY);
			Log.i("Marc-A", "Querying: " + TableName);

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				obj.set_id(c.getInt(c.getColumnIndex("PK")));
				obj.setBehrFileName(c.getString(c.getColumnIndex("BEHRFILENAME")));
				obj.setName(c.getString(c.getColumnIndex(DBConstants.COLUMN_NAME1)));
				obj.setRoomTypeId(c.getInt(c.getColumnIndex("ROOMTYPEID")));
				obj.setDbMappingName(c.getString(c.getColumnIndex("DBMAPPINGNAME")));
				obj.setPreviewImagePath(c.getString(c.getColumnIndex("PREVIEWIMAGEPATH")));
				obj.setPreviewImagePath_IPad(c.getString(c.getColumnIndex("PREVIEWIMAGEPATH_IPAD")));
				obj.setPreviewRoomId(c.getInt(c.getColumnIndex("PREVIEWROOMID")));
				obj.setRoomType(c.getInt(c.getColumnIndex("ROOMTYPE")));
				obj.setSceneName(c.getString(c.getColumnIndex("SCENE7NAME")));
				obj.setSceneName_IPad(c.getString(c.getColumnIndex("SCENE7NAME_IPAD")));
				obj.setSizeX(c.getFloat(c.getColumnIndex("SIZEX")));
				obj.setSizeX_IPad(c.getFloat(c.getColumnIndex("SIZEX_IPAD")));
				obj.setSizeY(c.getFloat(c.getColumnIndex("SIZEY")));
				obj.setSizeY_IPad(c.getFloat(c.getColumnIndex("SIZEY_IPAD")));
				obj.setThumbnailPath(c.getString(c.getColumnIndex("THUMBNAILPATH_IPAD")));
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();

		}
		return obj;

	}

	/**
	 * Fetches brochure color info based on UPC.
	 * 
	 * @param upc
	 * @return
	 */
	public ArrayList<BarcodeModel> getBrochureColorInfoByUPC(String upc) {
		Cursor c = null;
		ArrayList<BarcodeModel> list = new ArrayList<BarcodeModel>();
		try {
			openDataBase();

			String TableName = "BROCHURECOLORINFO";
			String col1 = "UPC";

			// The UPC is bound as an argument rather than joined into the where clause, so its
			// characters are matched literally.
			c = myDataBase.query(TableName, new String[] { "*" }, col1 + " = ?", new String[] { upc }, null, null, null);
			Log.v("Color Match", "Querying: " + TableName);
			new Util();
			Log.v("Color Match", "cursor count : " + c.getCount()); //$NON-NLS-1$
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();

				for (int i = 0; i < c.getCount(); i++) {
					Log.v("Color Match", "Inside for loop");
					BarcodeModel obj = new BarcodeModel();
					obj.setBrochureInfoId(c.getInt(c.getColumnIndex("PK")));
					obj.setColorNumber(c.getString(c.getColumnIndex("COLORNUMBER")));
					obj.setUpc(c.getString(c.getColumnIndex("UPC")));
					obj.getColorNumber();
					// Each lookup runs its own query on myDataBase and closes its own cursor,
					// while c stays open on the brochure rows.
					BehrColor behrColor = getColorByColorId(obj.getColorNumber());
					// Only rows whose color number resolves to a BEHRCOLOR row are added to the
					// result. Rows without a match are read and named but not returned.
					if (behrColor != null) {
						obj.setBehrColor(behrColor);
						list.add(obj);
						obj.setColorName(toCamelCase(behrColor.getColorName()));
					} else {

						obj.setColorName(toCamelCase(c.getString(c.getColumnIndex("COLORNAME"))));

					}

					c.moveToNext();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();

		}
		return list;
	}

	/***
	 * Get a list of Palette objects
	 * 
	 * @return
	 */
	public ArrayList<Palette> getFavoritePalettes() {
		Cursor c = null;
		ArrayList<Palette> list = new ArrayList<Palette>();

		try {
			openDataBase();
			String TableName = "FAVORITEPALETTE";

			c = myDataBase.query(TableName, new String[] { "*" }, null, null, null, null, null);
			Log.i("Marc-C", "Querying: " + TableName);

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {

					Palette obj = getPaletteDataById(c.getInt(c.getColumnIndex("PALETTE")));

					// The _id, date and favorite id come from the FAVORITEPALETTE row, so _id is
					// the favorite's key, not the palette's. Favorites whose palette row is not
					// found, or fails to load, are skipped.
					if (obj != null) {
						// Filling palette Object
						obj.set_id(c.getInt(c.getColumnIndex("PK")));
						obj.setDateAdded(c.getString(c.getColumnIndex("DATEADDED")));
						obj.setFavPaletteColorId(c.getInt(c.getColumnIndex("PALETTE")));
						list.add(obj);
					}
					c.moveToNext();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return list;

	}

	/***
	 * Get a list of StoreLocatorModel objects
	 * 
	 * @return
	 */
	public ArrayList<StoreLocatorModel> getFavoriteStores() {
		Cursor c = null;
		// The list is empty when the table has no rows or the query fails. A failure partway
		// through returns the stores read so far.
		ArrayList<StoreLocatorModel> list = new ArrayList<StoreLocatorModel>();

		try {
			openDataBase();
			String TableName = "FAVORITESTORE";

			c = myDataBase.query(TableName, new String[] { "*" }, null, null, null, null, null);
			Log.i("Marc-D", "Querying: " + TableName);

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					StoreLocatorModel obj = new StoreLocatorModel();
					obj.setStoreId(c.getInt(c.getColumnIndex("PK")));
					obj.setAddres1(c.getString(c.getColumnIndex("ADDRESS1")));
					obj.setAreaCode(c.getInt(c.getColumnIndex("AREACODE")));
					obj.setCity(c.getString(c.getColumnIndex("CITY")));
					obj.setCountry(c.getString(c.getColumnIndex("COUNTRY")));
					obj.setDateAdded(c.getString(c.getColumnIndex("DATEADDED")));
					obj.setLatitude(c.getDouble(c.getColumnIndex("LATITUDE")));
					obj.setLongitude(c.getDouble(c.getColumnIndex("LONGITUDE")));
					obj.setPhone(c.getString(c.getColumnIndex("PHONE")));
					obj.setState(c.getString(c.getColumnIndex("STATE")));
					obj.setName(c.getString(c.getColumnIndex("STORENAME")));
					obj.setStoreNumber(c.getInt(c.getColumnIndex("STORENUMBER")));
					obj.setZip(c.getString(c.getColumnIndex("ZIP")));
					list.add(obj);

					c.moveToNext();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();

		}
		return list;

	}

	/***
	 * Get Palette object by its primary key
	 * 
	 * @param colorId
	 * @return Palette object
	 */
	private Palette getPaletteDataById(int colorId) {
		Cursor c = null;
		// This stays null when no PALETTE row has this PK or the load fails, so callers must check
		// for null. colorId is matched against the palette's own key.
		Palette obj = null;
		try {
			openDataBase();
			String TableName = "PALETTE";
			String PK = "PK";

			c = myDataBase.query(TableName, new String[] { "*" }, PK + " = " + colorId, null, null, null, null, null);
			Log.i("Marc-E", "Querying: " + TableName);

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				obj = new Palette();

				// MAINCOLOR is read three times: for the first hex color, for colorTopLeft, and
				// for the palette's color name. The four hex colors follow the order MAINCOLOR,
				// COLOR1, COLOR2, COLOR3.
				obj.setPaletteColor1(getHexColorFromColorID(c.getInt(c.getColumnIndex("MAINCOLOR"))));
				obj.setPaletteColor2(getHexColorFromColorID(c.getInt(c.getColumnIndex("COLOR1"))));
				obj.setPaletteColor3(getHexColorFromColorID(c.getInt(c.getColumnIndex("COLOR2"))));
				obj.setPaletteColor4(getHexColorFromColorID(c.getInt(c.getColumnIndex("COLOR3"))));
				obj.setColorTopLeft(c.getInt(c.getColumnIndex("MAINCOLOR")));
				obj.setMainColorCode(c.getString(c.getColumnIndex("MAINCOLORID")));
				obj.setPaletteType(c.getInt(c.getColumnIndex("PALETTETYPE")));
				obj.setSubType(c.getInt(c.getColumnIndex("SUBTYPE")));
				obj.setPaletteTypeId(c.getInt(c.getColumnIndex("PALETTETYPEID")));
				obj.setPaletteTypeName(getPaletteTypeName(c.getInt(c.getColumnIndex("PALETTETYPEID"))));
				obj.setPaletteColorName(getColorNameFromColorID(c.getInt(c.getColumnIndex("MAINCOLOR"))));

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return obj;

	}

	/**
	 * Gets the palette type name by its paletteTypeId
	 * 
	 * @param paletteTypeId
	 * @return
	 */
	private String getPaletteTypeName(int paletteTypeId) {
		String paletteType;
		// This returns null when paletteTypeId has no entry in the translated title map.
		paletteType = (String) TranslationUtils.getPaletteTitleHashMap(myContext).get(paletteTypeId);
		return paletteType;
	}

	/***
	 * Get color by colorId
	 * 
	 * @param colorId
	 * @return BehrColor object
	 */
	public BehrColor getColorByColorId(String colorId) {
		// A null colorId throws at the prefix check, before the try block, so that exception
		// reaches the caller instead of being logged here.
		Cursor c = null;
		BehrColor behrColor = null;
		new Util();
		// if the id starts with PPU or MQ, a single-digit suffix is padded with a 0 (ex 1 to 01, 2 to 02)
		if (colorId.toUpperCase().startsWith("PPU") || colorId.toUpperCase().startsWith("MQ")) {
			Log.v("Color Match", "Contains PPU or MQ");

			if (colorId.contains("-")) {
				Log.v("Color Match", "Contains -");
				// This is the text after the first hyphen. For an id ending in a hyphen it is
				// empty, so no padding happens.
				String afterHyphen = colorId.substring(colorId.indexOf("-") + 1, colorId.length());

				if (afterHyphen.length() == 1) {
					Log.v("Color Match", "Single digit : " + colorId.substring(colorId.indexOf("-") + 1, colorId.length()).length());

					String beforeHyphen = colorId.substring(0, colorId.indexOf("-") + 1);

					// Add a 0 as prefix
					afterHyphen = "0" + afterHyphen;

					colorId = beforeHyphen + afterHyphen;

					Log.v("Color Match", "New searchText : " + colorId);
				}
			}
		}
		Log.v("Color Match", "searching for color id : " + colorId);
		try {
			openDataBase();
			String TableName = "BEHRCOLOR";
			String colorId1 = "COLORID";

			c = myDataBase.query(TableName, new String[] { "*" }, colorId1 + " = ?", new String[] { colorId }, null, null, null);
			Log.i("Marc-G", "SELECT * FROM " + TableName + " WHERE " + colorId1 + " ='" + colorId + "'");

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();

				behrColor = new BehrColor();
				behrColor.set_id(c.getInt(c.getColumnIndex("PK")));
				behrColor.setBlueValue(c.getInt(c.getColumnIndex("BLUEVALUE")));
				behrColor.setColorChip(c.getInt(c.getColumnIndex("COLORCHIP")));
				behrColor.setColorHexValue(c.getString(c.getColumnIndex("HEXVALUE")));
				behrColor.setColorId(c.getString(c.getColumnIndex("COLORID")));
				behrColor.setColorName(toCamelCase(c.getString(c.getColumnIndex(DBConstants.COLUMN_NAME2))));
				behrColor.setGreenValue(c.getInt(c.getColumnIndex("GREENVALUE")));
				behrColor.setRedValue(c.getInt(c.getColumnIndex("REDVALUE")));
				behrColor.setRgbValue(c.getInt(c.getColumnIndex("RGBVALUE")));
				behrColor.setSearchName(c.getString(c.getColumnIndex("SEARCH")));
				behrColor.setNewColor(c.getString(c.getColumnIndex("ISNEWCOLOR")));
				//Check whether the one coat column exists, if yes, set the value
				if(FlavorUtils.hasOneCoatCoatColumn()){
					behrColor.setIsOneCoatColor(c.getInt(c.getColumnIndex("ISONECOATCOLOR")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return behrColor;

	}

}
