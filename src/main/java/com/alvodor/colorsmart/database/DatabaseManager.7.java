package com.alvodor.colorsmart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.alvodor.colorsmart.TranslationUtils;
import com.alvodor.colorsmart.model.BarcodeModel;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.PaintPreviewModel;
import com.alvodor.colorsmart.model.RoomGroupModel;
import com.alvodor.colorsmart.model.RoomSubGroupModel;
import com.alvodor.colorsmart.model.RoomSubGroupSurfaceModel;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every method calls openDataBase() before it touches myDataBase.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	private SQLiteDatabase myDataBase;
	private Context myContext;

	/**
	 * Returns null when no row has this barcode or the query fails. Only the first matching row is
	 * used.
	 */
	public BarcodeModel getColorSwatchData(String barcode) {
		BarcodeModel mBarcodeModel = null;
		Cursor mCursor = null;
		try {

			Log.e("swatch data barcode:", "" + barcode);
			openDataBase();

			mCursor = myDataBase.query("ColorSwatchData", new String[] { "*" }, "stripeBarcode = ?",
					new String[] { String.valueOf(barcode) }, null, null, null);
			Log.i("Dbg-S", "Querying: ColorSwatchData");

			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				mBarcodeModel = new BarcodeModel();
				mBarcodeModel.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
				mBarcodeModel.setStipeData(mCursor.getString(mCursor.getColumnIndex("stripeData")));
				mBarcodeModel.setStripeBarcode(mCursor.getString(mCursor.getColumnIndex("stripeBarcode")));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}
		return mBarcodeModel;
	}

	/**
	 * Returns an empty list, never null, when the table is empty or the query fails.
	 */
	public ArrayList<BarcodeModel> getAllColorSwatchData() {
		ArrayList<BarcodeModel> mData = new ArrayList<BarcodeModel>();
		Cursor mCursor = null;
		try {

			openDataBase();
			BarcodeModel mBarcodeModel = null;

			mCursor = myDataBase.query("ColorSwatchData", new String[] { "*" }, null, null, null, null, null);
			Log.i("Dbg-T", "Querying: ColorSwatchData");

			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {
					mBarcodeModel = new BarcodeModel();
					mBarcodeModel.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
					mBarcodeModel.setStipeData(mCursor.getString(mCursor.getColumnIndex("stripeData")));
					mBarcodeModel.setStripeBarcode(mCursor.getString(mCursor.getColumnIndex("stripeBarcode")));
					mData.add(mBarcodeModel);
					mCursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		return mData;
	}

	/**
	 * Add Color into Project
	 */
	public void addColorINProject(int color, int projectId) {

		PaintPreviewModel data = getPreviewData(projectId);
		Log.e("addColorINProject", "data" + color);
		// Adds the color only when no slot already holds it, so a project never gets it twice
		// through this method.
		if (data.getMainColor() != color && data.getColor1() != color && data.getColor2() != color
				&& data.getColor3() != color && data.getColor4() != color && data.getColor5() != color
				&& data.getColor6() != color && data.getColor7() != color) {
			ArrayList<Integer> mColors = new ArrayList<Integer>();
			if (data.getMainColor() != 0) {
				mColors.add(data.getMainColor());
			}
			if (data.getColor1() != 0) {
				mColors.add(data.getColor1());
			}
			if (data.getColor2() != 0) {
				mColors.add(data.getColor2());
			}
			if (data.getColor3() != 0) {
				mColors.add(data.getColor3());
			}
			if (data.getColor4() != 0) {
				mColors.add(data.getColor4());
			}
			if (data.getColor5() != 0) {
				mColors.add(data.getColor5());
			}
			if (data.getColor6() != 0) {
				mColors.add(data.getColor6());
			}
			if (data.getColor7() != 0) {
				mColors.add(data.getColor7());
			}
			// The new color goes after the existing non-zero colors, so it fills the first free
			// slot in packed order.
			mColors.add(color);

			openDataBase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("MAINCOLOR", mColors.get(0));

			// The row has eight slots, MAINCOLOR plus COLOR1 to COLOR7. If all eight already hold
			// colors, the appended color is ninth and is not written.
			int size = mColors.size() > 8 ? 8 : mColors.size();
			for (int l = 1; l < size; l++) {
				mContentValues.put("COLOR" + l, mColors.get(l));
			}
			myDataBase.update("FAVORITEPAINTPREVIEW", mContentValues, "PK = " + projectId, null);
		}

	}

	/**
	 * Removes one color from the project's eight slots and repacks the rest without gaps. If the
	 * color is not present, the non-zero colors are still rewritten in compacted order.
	 */
	public void removeColorINProject(int color, int projectId) {
		PaintPreviewModel mPreviewModel = getPreviewData(projectId);
		ArrayList<Integer> mColors = new ArrayList<Integer>();

		if (mPreviewModel.getMainColor() != 0) {
			mColors.add(mPreviewModel.getMainColor());
		}
		if (mPreviewModel.getColor1() != 0) {
			mColors.add(mPreviewModel.getColor1());
		}
		if (mPreviewModel.getColor2() != 0) {
			mColors.add(mPreviewModel.getColor2());
		}
		if (mPreviewModel.getColor3() != 0) {
			mColors.add(mPreviewModel.getColor3());
		}
		if (mPreviewModel.getColor4() != 0) {
			mColors.add(mPreviewModel.getColor4());
		}
		if (mPreviewModel.getColor5() != 0) {
			mColors.add(mPreviewModel.getColor5());
		}
		if (mPreviewModel.getColor6() != 0) {
			mColors.add(mPreviewModel.getColor6());
		}
		if (mPreviewModel.getColor7() != 0) {
			mColors.add(mPreviewModel.getColor7());
		}
		if (mColors.contains(color)) {
			// Integer.valueOf is needed here: remove(int) would treat the color as a list index,
			// while remove(Object) deletes the first matching value.
			mColors.remove(Integer.valueOf(color));
		}

		// Pads the list to eight with 0 so every slot is rewritten and the remaining colors shift
		// left. For example, removing B from [A, B, C] writes A, C, 0, 0, 0, 0, 0, 0.
		for (int i = mColors.size(); i < 8; i++) {
			mColors.add(0);

		}

		openDataBase();
		ContentValues mContentValues = new ContentValues();
		mContentValues.put("MAINCOLOR", mColors.get(0));

		int size = mColors.size() > 8 ? 8 : mColors.size();
		for (int l = 1; l < size; l++) {
			mContentValues.put("COLOR" + l, mColors.get(l));
		}
		myDataBase.update("FAVORITEPAINTPREVIEW", mContentValues, "PK = " + projectId, null);
	}

	/**
	 * Clear all color from project
	 */
	public void clearAllColor(int projectId) {
		openDataBase();
		ContentValues mContentValues = new ContentValues();
		mContentValues.put("MAINCOLOR", 0);

		for (int l = 1; l < 8; l++) {
			mContentValues.put("COLOR" + l, 0);
		}
		myDataBase.update("FAVORITEPAINTPREVIEW", mContentValues, "PK = " + projectId, null);
	}

	/**
	 * Records a palette as recently used, keyed by PALETTE, with the current time in epoch
	 * milliseconds.
	 */
	public void insertRecentPalette(int iD) {
		try {
			openDataBase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("PALETTE", iD);
			long milliseconds = new Date().getTime();
			mContentValues.put("DATEADDED", milliseconds);
			boolean isFoundPalette = isExistPalette(iD);

			// Re-adding a known palette refreshes its DATEADDED instead of inserting a duplicate
			// row, which moves it to the top of any DATEADDED DESC ordering.
			if (isFoundPalette) { // update
				myDataBase.update("RECENTPALETTE", mContentValues, "PALETTE = " + iD, null);
			} else { // add new
				myDataBase.insert("RECENTPALETTE", null, mContentValues);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True when RECENTPALETTE already has a row for this palette. Errors are reported as false,
	 * which leads to an insert.
	 */
	private boolean isExistPalette(int iD) {
		boolean isFound = false;
		Cursor mCursor = null;
		try {

			openDataBase();
			mCursor = myDataBase.query("RECENTPALETTE", new String[] { "*" }, "PALETTE = " + iD, null, null, null,
					null);
			Log.i("Dbg-U", "Querying: RECENTPALETTE");

			if (mCursor != null && mCursor.getCount() > 0) {
				isFound = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		return isFound;
	}

	/**
	 * Delete project data
	 */
	public boolean removeProjectData(int projectId) {

		openDataBase();
		boolean isDelete = false;
		int count = 0;
		try {
			count = myDataBase.delete("FAVORITEPAINTPREVIEW", "PK = " + projectId, null);
			isDelete = (count > 0) ? true : false;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isDelete;
	}

	/**
	 * Returns the most recent entry. Index 0 is 0 if it comes from the recent
	 * colors and 1 if it comes from the recent palettes, -1 if there is none.
	 * Index 1 holds the id of that color or palette, -1 if there is none.
	 */
	public int[] getRecentData() {
		int[] mResult = { -1, -1 };

		ArrayList<BehrColor> mRecentColors = getRecentColors();
		ArrayList<Integer> mRecentPalettes = getRecentPalette();

		// first check a recent color or palette is available.
		if (mRecentColors.size() != 0 || mRecentPalettes.size() != 0) {

			if (mRecentColors.size() > 0 && mRecentPalettes.size() == 0) {
				mResult[0] = 0;
				// Takes index 0 of the recent colors list as the entry to report.
				mResult[1] = mRecentColors.get(0).get_id();

			} else if (mRecentColors.size() == 0 && mRecentPalettes.size() > 0) {
				mResult[0] = 1;
				mResult[1] = mRecentPalettes.get(0);
			} else {
				// check latest date added data.
				long colorTime = getRecentTableDataTimestamp(true);
				long palletTime = getRecentTableDataTimestamp(false);
				// On equal timestamps the palette wins, because only a strictly newer color time
				// selects the color.
				if (colorTime > palletTime) {
					mResult[0] = 0;
					mResult[1] = mRecentColors.get(0).get_id();

				} else {
					mResult[0] = 1;
					mResult[1] = mRecentPalettes.get(0);
				}
			}
		}

		return mResult;
	}

	/**
	 * Returns the newest DATEADDED of RECENTCOLOR or RECENTPALETTE in milliseconds, or 0 when the
	 * table is empty or the query fails.
	 */
	private long getRecentTableDataTimestamp(boolean isRecentColor) {
		Cursor mCursor = null;
		long timestamp = 0;

		try {
			openDataBase();
			Log.i("Dbg-V", "Querying: RECENTCOLOR");
			// Sorted newest first, so the first row holds the latest DATEADDED. Only that row is
			// read.
			mCursor = myDataBase.query(isRecentColor ? "RECENTCOLOR" : "RECENTPALETTE", new String[] { "*" }, null,
					null, null, null, "DATEADDED DESC", "8");

			if ((mCursor != null) & (mCursor.getCount() > 0)) {
				mCursor.moveToFirst();
				timestamp = mCursor.getLong(mCursor.getColumnIndex("DATEADDED"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();

			}
		}

		return timestamp;
	}

	/**
	 * Get Room Groups
	 */
	public ArrayList<RoomGroupModel> getRoomGroups() {
		// Rows come back in ORDERNO order, and the list is empty rather than null on failure.
		ArrayList<RoomGroupModel> finalList = new ArrayList<RoomGroupModel>();
		Cursor mCursor = null;
		try {
			openDataBase();
			RoomGroupModel mRoomGroupModel = null;
			mCursor = myDataBase.query("ROOMGROUP", new String[] { "*" }, null, null, null, null, "ORDERNO ASC");
			Log.i("Dbg-W", "Querying: ROOMGROUP");
			if ((mCursor != null) & (mCursor.getCount() > 0)) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {
					mRoomGroupModel = new RoomGroupModel();
					mRoomGroupModel.setGroupID(mCursor.getInt(mCursor.getColumnIndex("GROUPID")));
					// A result of 0 means no translated resource exists for this group, so the
					// name stored in the database is used instead.
					int id = TranslationUtils.getGroupName(mRoomGroupModel.getGroupID());
					if (id != 0) {
						mRoomGroupModel.setGroupName(myContext.getString(id));
					} else {
						mRoomGroupModel.setGroupName(mCursor.getString(mCursor
								.getColumnIndex(DBConstants.COLUMN_ROOM_GROUP_NAME)));
					}

					mRoomGroupModel.setIsExterior(mCursor.getInt(mCursor.getColumnIndex("ISEXTERIOR")));
					mRoomGroupModel.setSpanishGroupName(mCursor.getString(mCursor
							.getColumnIndex("SPANISHGROUPNAME")));
					finalList.add(mRoomGroupModel);
					mCursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}
		return finalList;
	}

	/**
	 * Get Room Sub Groups
	 */
	public ArrayList<RoomSubGroupModel> getRoomSubGroups(int groupId) {

		ArrayList<RoomSubGroupModel> finalList = new ArrayList<RoomSubGroupModel>();
		Cursor mCursor = null;
		try {
			openDataBase();
			RoomSubGroupModel mRoomSubGroupModel = null;

			mCursor = myDataBase.query("ROOMSUBGROUP", new String[] { "*" }, "GROUPID = " + groupId, null, null, null,
					"ORDERNO ASC");
			Log.i("Dbg-X", "Querying: ROOMSUBGROUP");
			if ((mCursor != null) & (mCursor.getCount() > 0)) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {

					mRoomSubGroupModel = new RoomSubGroupModel();

					mRoomSubGroupModel.setRoomId(mCursor.getInt(mCursor.getColumnIndex("ROOMID")));
					// As with group names, 0 falls back to the stored title.
					int id = TranslationUtils.getSubGroupTitle(mRoomSubGroupModel.getRoomId());
					if (id != 0) {
						mRoomSubGroupModel.setTitle(myContext.getString(id));
					} else {
						mRoomSubGroupModel.setTitle(mCursor.getString(mCursor
								.getColumnIndex(DBConstants.COLUMN_ROOM_SUB_GROUP_TITLE)));
					}

					mRoomSubGroupModel.setBaseImg(mCursor.getString(mCursor.getColumnIndex("BASEIMAGE")));
					mRoomSubGroupModel.setCompareBase(mCursor.getString(mCursor.getColumnIndex("COMPAREBASE")));
					mRoomSubGroupModel.setComparePaintable(mCursor.getString(mCursor
							.getColumnIndex("COMPAREPAINTABLE")));
					mRoomSubGroupModel.setCompareShadow(mCursor.getString(mCursor.getColumnIndex("COMPARESHADOW")));
					mRoomSubGroupModel.setOrder(mCursor.getInt(mCursor.getColumnIndex("ORDERNO")));
					mRoomSubGroupModel.setShadowMap(mCursor.getString(mCursor.getColumnIndex("SHADOWMAP")));
					mRoomSubGroupModel.setGroupId(mCursor.getInt(mCursor.getColumnIndex("GROUPID")));
					finalList.add(mRoomSubGroupModel);
					mCursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}
		return finalList;
	}

	/**
	 * Get the surfaces of a room
	 */
	public ArrayList<RoomSubGroupSurfaceModel> getRoomSubGroupSurfaces(int roomId) {

		ArrayList<RoomSubGroupSurfaceModel> finalList = new ArrayList<RoomSubGroupSurfaceModel>();
		Cursor mCursor = null;
		try {
			openDataBase();
			RoomSubGroupSurfaceModel mRoomSubGroupSurfaceModel = null;

			mCursor = myDataBase.query("ROOMSUBGROUPSURFACE", new String[] { "*" }, "ROOMID = " + roomId, null, null,
					null, "SURFACEID ASC");
			Log.i("Dbg-Y", "Querying: ROOMSUBGROUPSURFACE");
			if ((mCursor != null) & (mCursor.getCount() > 0)) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {
					mRoomSubGroupSurfaceModel = new RoomSubGroupSurfaceModel();
					mRoomSubGroupSurfaceModel.setSurfaceId(mCursor.getInt((mCursor.getColumnIndex("SURFACEID"))));
					mRoomSubGroupSurfaceModel.setX(mCursor.getInt(mCursor.getColumnIndex("X")));
					mRoomSubGroupSurfaceModel.setY(mCursor.getInt(mCursor.getColumnIndex("Y")));
					mRoomSubGroupSurfaceModel.setRoomSubGroupId(mCursor.getInt(mCursor.getColumnIndex("ROOMID")));
					mRoomSubGroupSurfaceModel.setOverlayImage(mCursor.getString(mCursor
							.getColumnIndex("OVERLAYIMAGE")));
					mRoomSubGroupSurfaceModel.setPaintableAreaImage(mCursor.getString(mCursor
							.getColumnIndex("PAINTABLEAREAIMAGE")));
					finalList.add(mRoomSubGroupSurfaceModel);
					mCursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}
		return finalList;
	}

	/**
	 * Get Room Group
	 */
	public RoomGroupModel getRoomGroup(int groupID) {
		// Returns an empty model, not null, when no group matches or the query fails.
		RoomGroupModel mRoomGroupModel = new RoomGroupModel();
		Cursor mCursor = null;
		try {
			openDataBase();

			mCursor = myDataBase.query("ROOMGROUP", new String[] { "*" }, "GROUPID = " + groupID, null, null, null,
					"ORDERNO ASC");
			Log.i("Dbg-Z", "Querying: ROOMGROUP");
			if ((mCursor != null) & (mCursor.getCount() > 0)) {
				mCursor.moveToFirst();
				// If several rows match, each one overwrites the same model, so the last row in
				// ORDERNO order wins.
				for (int i = 0; i < mCursor.getCount(); i++) {
					mRoomGroupModel.setGroupID(mCursor.getInt(mCursor.getColumnIndex("GROUPID")));
					// Unlike getRoomGroups, this uses the stored name as it is, with no translated
					// resource.
					mRoomGroupModel.setGroupName(mCursor.getString(mCursor.getColumnIndex(DBConstants.COLUMN_ROOM_GROUP_NAME)));
					mRoomGroupModel.setIsExterior(mCursor.getInt(mCursor.getColumnIndex("ISEXTERIOR")));
					mRoomGroupModel.setSpanishGroupName(mCursor.getString(mCursor
							.getColumnIndex("SPANISHGROUPNAME")));
					mCursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}
		return mRoomGroupModel;
	}

	/**
	 * Get Room Sub Group
	 */
	public RoomSubGroupModel getRoomSubGroup(int roomID) {

		// Returns an empty model, not null, when no room matches. The title here is also the
		// stored one, untranslated.
		RoomSubGroupModel mRoomSubGroupModel = new RoomSubGroupModel();
		Cursor mCursor = null;
		try {
			openDataBase();

			mCursor = myDataBase.query("ROOMSUBGROUP", new String[] { "*" }, "ROOMID = " + roomID, null, null, null,
					"ORDERNO ASC");
			Log.i("Dbg-10", "Querying: ROOMSUBGROUP");
			if ((mCursor != null) & (mCursor.getCount() > 0)) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {

					mRoomSubGroupModel.setRoomId(mCursor.getInt(mCursor.getColumnIndex("ROOMID")));
					mRoomSubGroupModel.setBaseImg(mCursor.getString(mCursor.getColumnIndex("BASEIMAGE")));
					mRoomSubGroupModel.setCompareBase(mCursor.getString(mCursor.getColumnIndex("COMPAREBASE")));
					mRoomSubGroupModel.setComparePaintable(mCursor.getString(mCursor
							.getColumnIndex("COMPAREPAINTABLE")));
					mRoomSubGroupModel.setCompareShadow(mCursor.getString(mCursor.getColumnIndex("COMPARESHADOW")));
					mRoomSubGroupModel.setOrder(mCursor.getInt(mCursor.getColumnIndex("ORDERNO")));
					mRoomSubGroupModel.setShadowMap(mCursor.getString(mCursor.getColumnIndex("SHADOWMAP")));
					mRoomSubGroupModel.setGroupId(mCursor.getInt(mCursor.getColumnIndex("GROUPID")));
					mRoomSubGroupModel.setTitle(mCursor.getString(mCursor.getColumnIndex(DBConstants.COLUMN_ROOM_SUB_GROUP_TITLE)));
					mCursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

		}
		return mRoomSubGroupModel;
	}

}
