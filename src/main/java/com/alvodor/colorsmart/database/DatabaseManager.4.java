package com.alvodor.colorsmart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alvodor.colorsmart.DBManagerDelegate;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.model.RoomType;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * SQLiteOpenHelper subclass holding the favorites and room-type queries. Every public method calls
 * openDataBase() before it uses myDataBase, and catches its own exceptions. Failures come back as
 * false, -1, null or an empty list rather than as a thrown exception.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	private SQLiteDatabase myDataBase;
	private Context myContext;

	/**
	 * Checks whether the color id is listed in the colors-to-omit resource array
	 * 
	 * @return boolean
	 */
	private boolean isToBeOmittedColorId(String colorId) {
		Log.v("Color Match", "Inside isToBeOmittedColorId");
		// The resource array is read on every call. The match is exact string equality.
		boolean isOmitted = Arrays.asList(myContext.getResources().getStringArray(R.array.colorsToOmitArray)).contains(colorId);
		Log.v("Color Match", "isToBeOmittedColor : " + isOmitted);
		return isOmitted;
	}

	/**
	 * Gets All Favorite Colors from the FavoriteColor table
	 * 
	 * @return ArrayList<BehrColor>
	 */
	public ArrayList<BehrColor> getFavoriteColors() {
		ArrayList<BehrColor> BehrFavorite = new ArrayList<BehrColor>();

		openDataBase();
		Cursor myCursor = null;
		Cursor myCursorBehrColor = null;

		try {
			myCursor = myDataBase.query("FAVORITECOLOR", new String[] { "*" }, null, null, null, null, null);
			Log.i("Dev-q", "Querying " + "FAVORITECOLOR");
			if (myCursor != null) {
				if (myCursor.getCount() > 0) {

					myCursor.moveToFirst();
					// The loop runs getCount() times and advances at the end of each pass, so
					// every row is visited exactly once.
					for (int i = 0; i < myCursor.getCount(); i++) {
						BehrColor addBehrColor = new BehrColor();
						addBehrColor.setFavColorId(myCursor.getInt(myCursor.getColumnIndex("COLOR")));
						addBehrColor.setColorAddedDate(myCursor.getLong(myCursor.getColumnIndex("DATEADDED")));

						// query the behrcolor table to retrieve the Hex_value,
						// Color combination ID and Color Name;
						myCursorBehrColor = myDataBase.query("BEHRCOLOR", new String[] { "*" }, "PK='" + addBehrColor.getFavColorId() + "'", null, null, null, null);
						Log.i("Dev-r", "SELECT * " + "FROM " + "BEHRCOLOR WHERE PK='" + addBehrColor.getFavColorId() + "'");
						if (myCursorBehrColor != null) {
							Log.e("Color count from behr:", "" + myCursorBehrColor.getCount());
							myCursorBehrColor.moveToFirst();

							addBehrColor.setColorName(toCamelCase(myCursorBehrColor.getString(myCursorBehrColor.getColumnIndex(DBConstants.COLUMN_NAME2))));
							addBehrColor.setRgbValue(myCursorBehrColor.getInt(myCursorBehrColor.getColumnIndex("RGBVALUE")));
							addBehrColor.setColorHexValue(myCursorBehrColor.getString(myCursorBehrColor.getColumnIndex("HEXVALUE")));
							addBehrColor.setColorId(myCursorBehrColor.getString(myCursorBehrColor.getColumnIndex("COLORID")));
							myCursorBehrColor.close();
						}
						BehrFavorite.add(addBehrColor);
						myCursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return BehrFavorite;
	}

	/**
	 * Gets All Favorite Stores from the FavoriteStore table
	 * 
	 * @return ArrayList<StoreLocatorModel>
	 */
	public ArrayList<StoreLocatorModel> getFavoriteStoreLocatorList() {
		ArrayList<StoreLocatorModel> favoriteStoreLocatorList = new ArrayList<StoreLocatorModel>();

		openDataBase();
		Cursor myCursor = null;
		try {
			myCursor = myDataBase.query("FAVORITESTORE", new String[] { "*" }, null, null, null, null, null);
			Log.i("Dev-s", "Querying " + "FAVORITESTORE");
			if (myCursor != null) {
				if (myCursor.getCount() > 0) {

					myCursor.moveToFirst();
					for (int i = 0; i < myCursor.getCount(); i++) {
						StoreLocatorModel addFavoriteStore = new StoreLocatorModel();

						// The store id is the FAVORITESTORE row's own PK, not STORENUMBER.
						// removeFavoriteStore expects this PK.
						addFavoriteStore.setStoreId(myCursor.getInt(myCursor.getColumnIndex("PK")));

						addFavoriteStore.setAddres1(myCursor.getString(myCursor.getColumnIndex("ADDRESS1")));
						addFavoriteStore.setAreaCode(myCursor.getInt(myCursor.getColumnIndex("AREACODE")));
						addFavoriteStore.setCity(myCursor.getString(myCursor.getColumnIndex("CITY")));
						addFavoriteStore.setCountry(myCursor.getString(myCursor.getColumnIndex("COUNTRY")));
						// DATEADDED is written as epoch milliseconds, so this string holds that
						// number in decimal text.
						addFavoriteStore.setDateAdded(myCursor.getString(myCursor.getColumnIndex("DATEADDED")));
						addFavoriteStore.setLatitude(myCursor.getDouble(myCursor.getColumnIndex("LATITUDE")));
						addFavoriteStore.setLongitude(myCursor.getDouble(myCursor.getColumnIndex("LONGITUDE")));
						addFavoriteStore.setPhone(myCursor.getString(myCursor.getColumnIndex("PHONE")));
						addFavoriteStore.setName(myCursor.getString(myCursor.getColumnIndex("STORENAME")));
						addFavoriteStore.setState(myCursor.getString(myCursor.getColumnIndex("STATE")));
						addFavoriteStore.setStoreNumber(myCursor.getInt(myCursor.getColumnIndex("STORENUMBER")));
						addFavoriteStore.setZip(myCursor.getString(myCursor.getColumnIndex("ZIP")));
						
						
						favoriteStoreLocatorList.add(addFavoriteStore);
						myCursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return favoriteStoreLocatorList;
	}

	/**
	 * Check if store is already added to Favorites Table
	 * 
	 * @return int
	 */
	public int checkStoreIsFavorite(StoreLocatorModel storeLocatorModel) {
		Cursor myCursor = null;
		int resultStatus = 0;
		openDataBase();
		try {
			myCursor = DBManagerDelegate.checkStoreIsFavorite(storeLocatorModel, myDataBase);
			Log.i("Dev-t", "Querying " + "FAVORITESTORE");
			// Returns 1 when at least one matching row exists. Returns 0 for no match and also
			// when the lookup throws.
			if (myCursor != null && myCursor.getCount() > 0) {
				resultStatus = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return resultStatus;
	}

	/**
	 * Gets a Favorite Paint Calculation from the FAvoritePaintCalc table
	 * 
	 * @return PaintCalculationModel
	 */
	public PaintCalculationModel getFavPaintCalc(long paint_calc_id) {
		Cursor myCursor = null;
		PaintCalculationModel paintCalcModel = null;
		try {
			openDataBase();
			// Returns null both when no row has this PK and when the query throws, so callers
			// cannot tell the two apart.
			myCursor = myDataBase.query("FAVORITEPAINTCALC", new String[] { "*" }, "PK = " + paint_calc_id, null, null, null, null);
			Log.i("Dev-u", "Querying " + "FAVORITEPAINTCALC");
			if (myCursor != null && myCursor.getCount() > 0) {
				myCursor.moveToFirst();
				paintCalcModel = new PaintCalculationModel();
				paintCalcModel.set_id(myCursor.getInt(myCursor.getColumnIndex("PK")));
				paintCalcModel.setDateAdded(myCursor.getString(myCursor.getColumnIndex("DATEADDED")));
				paintCalcModel.setIsMetric(myCursor.getInt(myCursor.getColumnIndex("ISMETRIC")));
				paintCalcModel.setIsVaultedCeiling(myCursor.getInt(myCursor.getColumnIndex("ISVAULTEDCEILING")));
				paintCalcModel.setName(myCursor.getString(myCursor.getColumnIndex("NAME")));
				paintCalcModel.setIsTouchUp(myCursor.getInt(myCursor.getColumnIndex("NEEDSTOUCHUP")));
				paintCalcModel.setDoors(myCursor.getInt(myCursor.getColumnIndex("NUMDOORS")));
				paintCalcModel.setWindows(myCursor.getInt(myCursor.getColumnIndex("NUMWINDOWS")));
				paintCalcModel.setRoomLength(myCursor.getDouble(myCursor.getColumnIndex("ROOMLENGTH")));
				paintCalcModel.setRoomSize(myCursor.getInt(myCursor.getColumnIndex("ROOMSIZE")));
				paintCalcModel.setRoomWidth(myCursor.getDouble(myCursor.getColumnIndex("ROOMWIDTH")));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Returning here still runs the finally block, so the cursor is closed.
			return null;
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return paintCalcModel;
	}

	/**
	 * Gets All Favorite Paint Calculations from the FavoritePaintCalc table
	 * 
	 * @return ArrayList<PaintCalculationModel>
	 */
	public ArrayList<PaintCalculationModel> getFavoritePaintCalculations() {
		ArrayList<PaintCalculationModel> paintCalculationList = new ArrayList<PaintCalculationModel>();
		Cursor myCursor = null;
		try {
			openDataBase();
			myCursor = myDataBase.query("FAVORITEPAINTCALC", new String[] { "*" }, null, null, null, null, null);
			Log.i("Dev-v", "Querying " + "FAVORITEPAINTCALC");
			if (myCursor != null) {
				if (myCursor.getCount() > 0) {
					myCursor.moveToFirst();
					for (int i = 0; i < myCursor.getCount(); i++) {
						PaintCalculationModel addPaintCalculation = new PaintCalculationModel();
						addPaintCalculation.set_id(myCursor.getInt(myCursor.getColumnIndex("PK")));
						addPaintCalculation.setDateAdded(myCursor.getString(myCursor.getColumnIndex("DATEADDED")));
						addPaintCalculation.setIsMetric(myCursor.getInt(myCursor.getColumnIndex("ISMETRIC")));
						addPaintCalculation.setIsVaultedCeiling(myCursor.getInt(myCursor.getColumnIndex("ISVAULTEDCEILING")));
						addPaintCalculation.setName(myCursor.getString(myCursor.getColumnIndex("NAME")));
						addPaintCalculation.setIsTouchUp(myCursor.getInt(myCursor.getColumnIndex("NEEDSTOUCHUP")));
						addPaintCalculation.setDoors(myCursor.getInt(myCursor.getColumnIndex("NUMDOORS")));
						addPaintCalculation.setWindows(myCursor.getInt(myCursor.getColumnIndex("NUMWINDOWS")));
						addPaintCalculation.setRoomLength(myCursor.getDouble(myCursor.getColumnIndex("ROOMLENGTH")));
						addPaintCalculation.setRoomSize(myCursor.getInt(myCursor.getColumnIndex("ROOMSIZE")));
						addPaintCalculation.setRoomWidth(myCursor.getDouble(myCursor.getColumnIndex("ROOMWIDTH")));
						
						paintCalculationList.add(addPaintCalculation);
						myCursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return paintCalculationList;
	}

	/**
	 * Inserts a colorID into the FavoriteColor table
	 * 
	 * @return boolean
	 */
	public boolean insertFavoriteColor(int colorID) {
		long result = -1;
		try {
			openDataBase();
			ContentValues myContentValues = new ContentValues();
			myContentValues.put("COLOR", colorID);
			// DATEADDED is stored as milliseconds since the epoch.
			myContentValues.put("DATEADDED", new Date().getTime());
			result = myDataBase.insert("FAVORITECOLOR", null, myContentValues);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// SQLiteDatabase.insert returns -1 when the row could not be inserted. Any other value is
		// the new row id.
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Insert store locator model to Favorite table
	 * 
	 * @return boolean
	 */
	public boolean insertFavoriteStoreLocator(StoreLocatorModel storeLocatorModel) {
		long result = -1;
		try {
			openDataBase();
			ContentValues myContentValues = new ContentValues();
			myContentValues.put("ADDRESS1", storeLocatorModel.getAddres1());
			myContentValues.put("DATEADDED", new Date().getTime());
			myContentValues.put("AREACODE", storeLocatorModel.getAreaCode());
			myContentValues.put("CITY", storeLocatorModel.getCity());
			myContentValues.put("COUNTRY", storeLocatorModel.getCountry());
			myContentValues.put("LATITUDE", storeLocatorModel.getLatitude());
			myContentValues.put("LONGITUDE", storeLocatorModel.getLongitude());
			myContentValues.put("PHONE", storeLocatorModel.getPhone());
			myContentValues.put("STATE", storeLocatorModel.getState());
			myContentValues.put("STORENAME", storeLocatorModel.getName());
			myContentValues.put("STORENUMBER", storeLocatorModel.getStoreNumber());
			myContentValues.put("ZIP", storeLocatorModel.getZip());
			result = myDataBase.insert("FAVORITESTORE", null, myContentValues);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Inserts a Paint calculation into the FavoritePaintCalc table
	 * 
	 * @return long row id, or -1 on failure
	 */
	public long insertFavoritePaintCalculation(PaintCalculationModel paintCalculationModel) {
		Cursor myCursor = null;
		long result = -1;
		try {
			openDataBase();
			// Numbering starts at 1 for an empty table. Otherwise it continues from the CALCNUMBER
			// of the last row returned. The query has no ORDER BY, so "last" means last in
			// SQLite's return order. For example, if that row holds 3, the new row gets CALCNUMBER
			// 4 and is named with the resource string followed by " 4".
			int calcNumber = 1;
			myCursor = myDataBase.query("FAVORITEPAINTCALC", new String[] { "*" }, null, null, null, null, null);
			Log.i("Dev-w", "Querying " + "FAVORITEPAINTCALC");
			if (myCursor != null) {
				if (myCursor.getCount() > 0) {
					myCursor.moveToLast();
					calcNumber = myCursor.getInt(myCursor.getColumnIndex("CALCNUMBER"));
					calcNumber = calcNumber + 1;
				}
			}
			// Insert the paint calculation
			ContentValues myContentValues = new ContentValues();
			myContentValues.put("DATEADDED", new Date().getTime());
			myContentValues.put("ISMETRIC", paintCalculationModel.getIsMetric());
			myContentValues.put("ISVAULTEDCEILING", paintCalculationModel.getIsVaultedCeiling());
			// NAME is always built from the resource string and calcNumber, so any name already in
			// the model is ignored. updatePaintCalculation leaves NAME and CALCNUMBER as they are,
			// so this name stays for the life of the row.
			myContentValues.put("NAME", myContext.getString(R.string.favorite_paint_calculations_name) + " " + calcNumber);
			myContentValues.put("NEEDSTOUCHUP", paintCalculationModel.getIsTouchUp());
			myContentValues.put("NUMDOORS", paintCalculationModel.getDoors());
			myContentValues.put("NUMWINDOWS", paintCalculationModel.getWindows());
			myContentValues.put("ROOMLENGTH", paintCalculationModel.getRoomLength());
			myContentValues.put("ROOMSIZE", paintCalculationModel.getRoomSize());
			myContentValues.put("ROOMWIDTH", paintCalculationModel.getRoomWidth());
			myContentValues.put("CALCNUMBER", calcNumber);
			// The returned row id is the new PK. updateFavoritePaintPreview stores it to link a
			// preview to this calculation.
			result = myDataBase.insert("FAVORITEPAINTCALC", null, myContentValues);
		} catch (Exception e) {
			e.printStackTrace();
			// -1 matches insert's own failure value, so callers check a single sentinel.
			return -1;
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return result;
	}

	/**
	 * Remove a colorID from the FavoriteColor table
	 * 
	 * @return boolean
	 */
	public boolean removeFavoriteColor(int colorID) {
		// Here openDataBase() runs outside the try, unlike the other removals, so an exception
		// from it reaches the caller.
		openDataBase();
		int result = 0;
		try {
			// Every FAVORITECOLOR row with this COLOR is deleted, so duplicates of a color all go
			// at once. The method returns true if at least one row was removed.
			result = myDataBase.delete("FAVORITECOLOR", "(" + "COLOR" + "='" + colorID + "') ", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A result of 0 covers both "no matching row" and "delete threw".
		if (result == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Remove a store from the Favorite Location Table
	 * 
	 * @return boolean
	 */
	public boolean removeFavoriteStoreLocator(StoreLocatorModel storeLocatorModel) {
		int deletedStore = 0;
		boolean status = false;
		try {
			openDataBase();
			// The delegate returns the number of rows it deleted, and 0 is reported as false.
			deletedStore = DBManagerDelegate.removeFavoriteStoreLocator(storeLocatorModel, myDataBase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (deletedStore == 0) {
			status = false;
		} else {
			status = true;
		}
		return status;
	}

	/**
	 * Updates a Paint Calculation from the FavoritePaintCalc using the passed in Paint calculation model
	 * 
	 * @return boolean
	 */
	public boolean updatePaintCalculation(PaintCalculationModel paintCalculationModel) {
		int success = 0;
		try {
			openDataBase();
			ContentValues myContentValues = new ContentValues();
			// An update resets DATEADDED to the current time. After an edit the column records the
			// last change, not the creation.
			myContentValues.put("DATEADDED", new Date().getTime());
			myContentValues.put("ISMETRIC", paintCalculationModel.getIsMetric());
			myContentValues.put("ISVAULTEDCEILING", paintCalculationModel.getIsVaultedCeiling());
			myContentValues.put("NEEDSTOUCHUP", paintCalculationModel.getIsTouchUp());
			myContentValues.put("NUMDOORS", paintCalculationModel.getDoors());
			myContentValues.put("NUMWINDOWS", paintCalculationModel.getWindows());
			myContentValues.put("ROOMLENGTH", paintCalculationModel.getRoomLength());
			myContentValues.put("ROOMSIZE", paintCalculationModel.getRoomSize());
			myContentValues.put("ROOMWIDTH", paintCalculationModel.getRoomWidth());
			// Rows are matched on the model's get_id(). A model with no stored row updates
			// nothing, and the method returns false.
			success = myDataBase.update("FAVORITEPAINTCALC", myContentValues, "PK=" + paintCalculationModel.get_id(), null);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (success == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Updates a Favorite Paint Preview (Paint Projects) by linking it to a Paint Calculation
	 * 
	 * @return boolean
	 */
	public boolean updateFavoritePaintPreview(long previewId, long favoritePaintCalculation) {
		int success = 0;
		try {
			openDataBase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("FAVORITEPAINTCALCULATION", favoritePaintCalculation);
			// The link is stored as the calculation's PK in the preview's FAVORITEPAINTCALCULATION
			// column.
			success = myDataBase.update("FAVORITEPAINTPREVIEW", contentValues, "PK=" + previewId, null);
			Log.e("opaint preivew data after updating data", "project id" + previewId);
			Log.e("opaint preivew data after updating data", "favPaintCalcId id" + favoritePaintCalculation);
			// getPreviewData runs here only to feed the log, but it is inside the try. If it
			// throws, the method returns false even though the update above has already been
			// applied.
			Log.e("opaint preivew data after updating data", "" + getPreviewData(previewId));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (success == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Insert a palette into the FavoritePalette table
	 * 
	 * @return boolean
	 */
	public boolean insertFavoritePalette(int colorID) {
		long result = -1;
		try {
			openDataBase();
			ContentValues myContentValues = new ContentValues();
			// The argument is stored in the PALETTE column. removeFavoritePalette deletes by that
			// same column.
			myContentValues.put("PALETTE", colorID);
			myContentValues.put("DATEADDED", new Date().getTime());
			result = myDataBase.insert("FAVORITEPALETTE", null, myContentValues);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Remove a palette from the FavoritePalette table
	 * 
	 * @return boolean
	 */
	public boolean removeFavoritePalette(int colorID) {
		int result = 0;
		try {
			openDataBase();
			result = myDataBase.delete("FAVORITEPALETTE", "(" + "PALETTE" + "='" + colorID + "') ", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Remove a Store using its primary key from the FavoriteStore table
	 * 
	 * @return boolean
	 */
	public boolean removeFavoriteStore(int storeID) {
		int result = 0;
		try {
			openDataBase();
			result = myDataBase.delete("FAVORITESTORE", "(" + "PK" + "='" + storeID + "') ", null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Remove a Paint Calculation using its primary key from the FavoritePaintCalc table
	 * 
	 * @return boolean
	 */
	public boolean removeFavoritePaintCalc(int calc_id) {
		int result = 0;
		try {
			openDataBase();
			result = myDataBase.delete("FAVORITEPAINTCALC", "(" + "PK" + "='" + calc_id + "') ", null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Gets All Room Types from the RoomType table
	 * 
	 * @return ArrayList<RoomType>
	 */
	public ArrayList<RoomType> getRoomTypeList() {
		ArrayList<RoomType> roomTypeArray = new ArrayList<RoomType>();
		Cursor myCursor = null;
		try {
			openDataBase();
			// The list is ordered by ROOMTYPEID, not by PK.
			myCursor = myDataBase.query("ROOMTYPE", new String[] { "*" }, null, null, null, null, "ROOMTYPEID ASC");
			Log.i("Dev-x", "Querying " + "ROOMTYPE");
			if (myCursor != null) {
				if (myCursor.getCount() > 0) {
					myCursor.moveToFirst();

					for (int i = 0; i < myCursor.getCount(); i++) {
						RoomType roomType = new RoomType();

						roomType.set_id(myCursor.getInt(myCursor.getColumnIndex("PK")));
						// The image path comes from the IMAGEPATH_IPAD column.
						roomType.setImagePath(myCursor.getString(myCursor.getColumnIndex("IMAGEPATH_IPAD")));
						roomType.setSceneName(myCursor.getString(myCursor.getColumnIndex("SCENE7NAME")));
						roomType.setName(myCursor.getString(myCursor.getColumnIndex(DBConstants.COLUMN_NAME1)));
						roomType.setRoomTypeId(myCursor.getInt(myCursor.getColumnIndex("ROOMTYPEID")));

						roomTypeArray.add(roomType);

						myCursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return roomTypeArray;
	}
}
