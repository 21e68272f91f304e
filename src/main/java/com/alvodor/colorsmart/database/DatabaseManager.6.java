package com.alvodor.colorsmart.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.alvodor.colorsmart.model.BarcodeModel;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.PaintPreviewModel;
import com.alvodor.colorsmart.model.Palette;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every method calls openDataBase() before touching myDataBase. Nearly all catch any exception,
 * print it, and return a default: null, -1, false or an empty list.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	private SQLiteDatabase myDataBase;
	
	// Get the brochure info by the UPC
	public BarcodeModel getBrochureInfoByUpc(String upc) {
		BarcodeModel model = null;
		Cursor cursor = null;
		try {

			openDataBase();
			cursor = myDataBase.query("BROCHUREINFO",
					new String[] { "*" }, "UPC = ?", new String[] { upc }, null,
					null, null);
			Log.i("Dbg-H", "Querying: BROCHUREINFO");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				model = new BarcodeModel();
				model.setBrochureInfoId(cursor.getInt(cursor
						.getColumnIndex("PK")));
				model.setBrochureIcon(cursor.getString(cursor
						.getColumnIndex("BROCHUREICON")));
				model.setBrochureName(cursor.getString(cursor
						.getColumnIndex(DBConstants.COLUMN_BROCHUREINFO_BROCHURENAME)));
				model.setBrochureDesc(cursor.getString(cursor
						.getColumnIndex("DESCRIPTION")));
				model.setMaterialNumber(cursor.getString(cursor
						.getColumnIndex("MATERIALNUMBER")));
				model.setUpc(cursor.getString(cursor.getColumnIndex("UPC")));
				model.setUpcCanada(cursor.getString(cursor
						.getColumnIndex("UPCCANADA")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}

		return model;
	}
	
	
/**
 * Insert the recent color info to database
 */
	public void insertRecentColor(int color) {
		try {
			openDataBase();
			ContentValues values = new ContentValues();
			values.put("COLOR", color);
			values.put("DATEADDED", new Date().getTime());
			// isExistColor also returns false when its query fails, so a failed check leads to an
			// insert.
			if (isExistColor(color)) {
				myDataBase.update("RECENTCOLOR", values,
						"COLOR = " + color, null);
			} else {
				myDataBase
						.insert("RECENTCOLOR", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Check whether the given color is already in the recent color table.
	 */
	private boolean isExistColor(int color){
		Cursor cursor = null;
		try{
			openDataBase();	
			cursor = myDataBase.query("RECENTCOLOR",
					new String[] { "*" }, "COLOR = " + color,
					null, null, null, null);
			Log.i("Dbg-I", "Querying: RECENTCOLOR");
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Get the recent colors from the recent color table
	 */
	public ArrayList<BehrColor> getRecentColors() {
		ArrayList<BehrColor> recentColors = new ArrayList<BehrColor>();
		Cursor cursor = null;
		try {
			openDataBase();
			Log.i("Dbg-J", "Querying: RECENTCOLOR");
			// Newest first, at most 8 rows. Each COLOR is resolved through getColorByID, which
			// returns null when BEHRCOLOR has no matching PK, so the list can hold null entries.
			cursor = myDataBase.query("RECENTCOLOR",
					new String[] { "*" }, null, null, null, null,
					"DATEADDED DESC", "8");
			if (cursor != null & (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					recentColors.add(getColorByID(cursor.getInt(cursor
							.getColumnIndex("COLOR"))));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return recentColors;
	}
	// Get the most recently added palette
	public ArrayList<Integer> getRecentPalette() {

		ArrayList<Integer> recentColors = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("RECENTPALETTE",
					new String[] { "*" }, null, null, null, null,
					"DATEADDED DESC", "8");
			Log.i("Dbg-K", "Querying: RECENTPALETTE");
			if (cursor != null & (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				recentColors.add(cursor.getInt(cursor.getColumnIndex("PALETTE")));
				cursor.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return recentColors;
	}

	// Get the color details by PK
	public BehrColor getColorByID(int colorId) {
		BehrColor color = null;
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("BEHRCOLOR",
					new String[] { "*" }, "PK = " + colorId, null, null, null,
					null);
			Log.i("Dbg-L", "SELECT * FROM BEHRCOLOR WHERE PK = " + colorId);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				color = new BehrColor();
				color.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
				color.setBlueValue(cursor.getInt(cursor
						.getColumnIndex("BLUEVALUE")));
				color.setColorChip(cursor.getInt(cursor
						.getColumnIndex("COLORCHIP")));
				color.setColorHexValue(cursor.getString(cursor
						.getColumnIndex("HEXVALUE")));
				color.setColorId(cursor.getString(cursor
						.getColumnIndex("COLORID")));
				color.setColorName(toCamelCase(cursor
						.getString(cursor
								.getColumnIndex(DBConstants.COLUMN_NAME2))));
				color.setGreenValue(cursor.getInt(cursor
						.getColumnIndex("GREENVALUE")));
				color.setRedValue(cursor.getInt(cursor
						.getColumnIndex("REDVALUE")));
				color.setRgbValue(cursor
						.getInt(cursor.getColumnIndex("RGBVALUE")));
				color.setSearchName(cursor.getString(cursor
						.getColumnIndex("SEARCH")));
				color.setNewColor(cursor.getString(cursor
						.getColumnIndex("ISNEWCOLOR")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return color;
	}

	// Get the color id by PK
	public String getColorIdByPK(int row) {
		String colorId = null;
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("BEHRCOLOR",
					new String[] { "COLORID" }, "PK = " + row, null, null,
					null, null);
			Log.i("Dbg-M", "SELECT COLORID FROM BEHRCOLOR WHERE PK = " + row);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				colorId = cursor
						.getString(cursor.getColumnIndex("COLORID"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return colorId;
	}

	/**
	 * Check whether the given ID is in the recent color table
	 * @param id Color ID
	 * @return The position of this color in the recent color table or -1 if it is
	 * not present in the recent color table
	 */
	public int isExistInRecent(int id) {
		int position = -1;
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("RECENTCOLOR",
					new String[] { "*" }, null, null, null, null,
					"DATEADDED DESC", "8");
			Log.i("Dbg-N", "Querying: RECENTCOLOR");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					BehrColor behrColor = getColorByID(cursor.getInt(cursor
							.getColumnIndex("COLOR")));
					if (behrColor.get_id() == id) {
						position = i;
						break;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return position;
	}

	// Remove the given color from the recent colors
	public void removeRecentColor(int pk) {
		// Unlike the other methods, this one catches nothing, so database errors reach the caller.
		// Deleting a color that is not present changes no rows.
		openDataBase();
		myDataBase.delete("RECENTCOLOR", "COLOR = " + pk, null);
	}
	
	// Get the palette details by PK
	public Palette getPaletteDetail(int paletteId) {
		Palette palette = null;
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("PALETTE",
					new String[] { "*" }, "PK = " + paletteId, null, null,
					null, null, null);
			Log.i("Dbg-O", "Querying: PALETTE");
			if (cursor != null&&cursor.getCount()>0) {
				cursor.moveToFirst();
					palette = new Palette();
					palette.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
					palette.setColorBottom(cursor.getInt(cursor
							.getColumnIndex("COLOR3")));
					palette.setColorBottomRight(cursor.getInt(cursor
							.getColumnIndex("COLOR2")));
					palette.setColorTopLeft(cursor.getInt(cursor
							.getColumnIndex("MAINCOLOR")));
					palette.setColorTopRight(cursor.getInt(cursor
							.getColumnIndex("COLOR1")));
					palette.setMainColorCode(cursor.getString(cursor
							.getColumnIndex("MAINCOLORID")));
					palette.setPaletteType(cursor.getInt(cursor
							.getColumnIndex("PALETTETYPE")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return palette;
	}

	/**
	 * The room name serves as the project key. Returns the PK of the first row with that ROOMNAME,
	 * or -1 when there is none or the query fails.
	 */
	public long isExistProject(String roomName){
		long pkId = -1;
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("FAVORITEPAINTPREVIEW",
					new String[] { "*" }, "ROOMNAME = ?", new String[] { roomName }, null,
					null, null);
			Log.i("Dbg-P", "Querying: FAVORITEPAINTPREVIEW");
			if (cursor != null&&cursor.getCount()>0) {
				cursor.moveToFirst();
				pkId=cursor.getLong(cursor.getColumnIndex("PK"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (cursor != null)
				cursor.close();
		}
		return pkId;
	}
	
	/**
	 * Returns the PK of the updated or inserted FAVORITEPAINTPREVIEW row, or -1 on any failure.
	 */
	public long saveRoomData(int previewType, ArrayList<BehrColor> colors,
			int palette, int room, String roomName, String roomDateString,
			String previewUrl, byte[] previewImage, byte[] thumbImage,
			long fpCalcId, boolean fromOldApp, String roomNameOld) {
		long status = -1;
		openDataBase();
		try {
			ContentValues values = new ContentValues();
			values.put("PREVIEWTYPE", previewType);
			values.put("PALETTE", palette);
			values.put("ROOM", room);
			values.put("DATEADDED", new Date().getTime());
			values.put("PREVIEWURL", previewUrl);
			values.put("ROOMDATESTRING", roomDateString);
			values.put("ROOMNAME", roomName);
			values.put("ROOMNAME", roomNameOld);
			values.put("THUMBNAIL", thumbImage);
			values.put("FAVORITEPAINTCALCULATION", fpCalcId);
			values.put("ISFROMOLDAPP", (fromOldApp) ? 1 : 0);
			// For preview types 0 and 1 the list must hold at least one color. Otherwise
			// colors.get(0) throws, the catch runs and the method returns -1. For other types
			// MAINCOLOR is set only when colors are given.
			if (previewType == 1 || previewType == 0) {
				values.put("MAINCOLOR", colors.get(0).get_id());
				// Store at most seven additional colors as COLOR1..COLOR7
				for (int i = 1; (colors.size() > 8 ? i < 8 : i < colors.size()); i++) {
					values.put("COLOR" + i, colors.get(i).get_id());
				}
			} else {
				if (colors != null && colors.size() > 0) {
					values.put("MAINCOLOR", colors.get(0).get_id());
				}
			}
			
			
			// An existing project with the same room name is overwritten rather than duplicated.
			// Its PK is reported because update() returns a row count, not an id.
			long pkId  = isExistProject(roomName);
			if (pkId != -1) {
				
				myDataBase.update("FAVORITEPAINTPREVIEW", values,
						"ROOMNAME = ?", new String[] { roomName });
				status= pkId;
			} else {
				// insert() itself returns -1 when the row cannot be written.
				status = myDataBase.insert("FAVORITEPAINTPREVIEW", null,
						values);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			status = -1;
		}
		return status;
	}

	/**
	 * Loads only PK, ROOMNAME and THUMBNAIL for listing. No sort order is requested. Use
	 * getPreviewData for the full record.
	 */
	public ArrayList<PaintPreviewModel> getPaintPreviewList() {
		ArrayList<PaintPreviewModel> list = new ArrayList<PaintPreviewModel>();
		PaintPreviewModel model;
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("FAVORITEPAINTPREVIEW",
					new String[] { "PK", "ROOMNAME", "THUMBNAIL" },
					null, null, null, null, null);
			Log.i("Dbg-Q", "Querying: FAVORITEPAINTPREVIEW");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					model = new PaintPreviewModel();
					model.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
					model.setThumbImage(cursor.getBlob(cursor
							.getColumnIndex("THUMBNAIL")));
					model.setRoomName(cursor.getString(cursor
							.getColumnIndex("ROOMNAME")));
					list.add(model);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Get the preview data by given PK ID. Here is a complete detail
	 */
	public PaintPreviewModel getPreviewData(long dbId){
		PaintPreviewModel model = null;
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("FAVORITEPAINTPREVIEW",
					new String[] { "*" }, "PK = " + dbId, null, null, null,
					null);
			Log.i("Dbg-R", "Querying: FAVORITEPAINTPREVIEW");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				model = new PaintPreviewModel();
				model.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
				model.setThumbImage(cursor.getBlob(cursor
						.getColumnIndex("THUMBNAIL")));
				model.setRoomName(cursor.getString(cursor
						.getColumnIndex("ROOMNAME")));
				model.setColor1(cursor.getInt(cursor.getColumnIndex("COLOR1")));
				model.setColor2(cursor.getInt(cursor.getColumnIndex("COLOR2")));
				model.setColor3(cursor.getInt(cursor.getColumnIndex("COLOR3")));
				model.setColor4(cursor.getInt(cursor.getColumnIndex("COLOR4")));
				model.setColor5(cursor.getInt(cursor.getColumnIndex("COLOR5")));
				model.setColor6(cursor.getInt(cursor.getColumnIndex("COLOR6")));
				model.setColor7(cursor.getInt(cursor.getColumnIndex("COLOR7")));
				// DATEADDED is stored as epoch milliseconds, so this string holds that number in
				// decimal text.
				model.setDataAddedString(cursor.getString(cursor
						.getColumnIndex("DATEADDED")));
				model.setMainColor(cursor.getInt(cursor
						.getColumnIndex("MAINCOLOR")));
				model.setPalette(cursor.getInt(cursor.getColumnIndex("PALETTE")));
				model.setPreviewImage(cursor.getBlob(cursor
						.getColumnIndex("PREVIEWIMAGE")));
				model.setPreviewType(cursor.getInt(cursor
						.getColumnIndex("PREVIEWTYPE")));
				model.setRoom(cursor.getInt(cursor.getColumnIndex("ROOM")));
				model.setRoomName(cursor.getString(cursor
						.getColumnIndex("ROOMNAME")));
				model.setPreviewUrl(cursor.getString(cursor
						.getColumnIndex("PREVIEWURL")));
				model.setRoomDateString(cursor.getString(cursor
						.getColumnIndex("ROOMDATESTRING")));
				model.setFavoritePaintCalcId(cursor.getLong(cursor
						.getColumnIndex("FAVORITEPAINTCALCULATION")));
				// ISFROMOLDAPP is written as 1 or 0 by saveRoomData, and any other value reads as
				// false.
				model.setFromOldApp(cursor.getInt(cursor
						.getColumnIndex("ISFROMOLDAPP")) == 1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Reset so that a model partly filled before a failure is never returned.
			model = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return model;
	}

}
