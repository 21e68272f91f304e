package com.alvodor.colorsmart.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.common.PreviewType;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.model.PaintPreviewModel;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.model.StoreLocatorModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseManager extends SQLiteOpenHelper {
	public static final int UNDEFINED = 0;
	private Context myContext;
	private SQLiteDatabase myDataBase;
	private ArrayList<BehrColor> favoriteColor = null;
	private ArrayList<PaintPreviewModel> favoritePreview = null;
	private ArrayList<PaintCalculationModel> favoritePaintCalc = null;
	private ArrayList<StoreLocatorModel> favoriteStoreLocator = null;
	private ArrayList<Palette> favoritePalette = null;

	public DatabaseManager(Context context) {
		super(context, context.getResources().getString(R.string.DB_NAME),
				null, FlavorUtils.getDatabaseVersion());
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Lets the helper create its empty database first. close releases it before the copy
			// writes over the file at DB_PATH.
			this.getReadableDatabase();
			try {
				this.close();
				copyDataBase(false, null);
				this.close();

			} catch (IOException e) {
				throw new IOException("Database has not found in assets");
			}
		} else {

			try {
				// Opening an existing file lets SQLiteOpenHelper compare its stored version with
				// FlavorUtils.getDatabaseVersion() and call onUpgrade when that version is higher.
				myDataBase = this.getWritableDatabase();
			} catch (SQLiteException e) {
				Log.e("", e.getMessage());
			}

			this.close();

		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		// Only tests that the file exists; a damaged file still counts as present.
		boolean checkDB = false;

		try {
			String myPath = myContext.getString(R.string.DB_PATH,
					myContext.getPackageName())
					+ myContext.getString(R.string.DB_NAME);

			File dbfile = new File(myPath);
			checkDB = dbfile.exists();

		} catch (SQLiteException e) {

			e.printStackTrace();

		}

		return checkDB;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase(boolean temp, SQLiteDatabase db)
			throws IOException {

		// Open your local db as the input stream
		AssetManager manager = myContext.getAssets();

		// A FileOutputStream truncates an existing file, so whatever was at this path is fully
		// replaced.
		OutputStream myOutput = new FileOutputStream(
				myContext.getString(R.string.DB_PATH,
						myContext.getPackageName())
						+ myContext.getString(R.string.DB_NAME));

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;

		String[] files = manager.list("");
		Arrays.sort(files);
		// The asset name is fixed, while the target name comes from R.string.DB_NAME.
		InputStream myInput = manager.open("colorsmart.db");
		// Copies in 1 KB chunks until read returns -1. Only length bytes of the last chunk are
		// written.
		while ((length = myInput.read(buffer)) != -1) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myInput.close();
		myOutput.close();
		// Only the upgrade path sets temp. Favorites are written through myDataBase as opened by
		// openDataBase, not through the db argument.
		if (temp) {

			openDataBase();
			Log.e("", "copy database started");
			copyFavoriteData(myDataBase);
		}
	}

	/**
	 * Colors and palettes with no match in the new file are dropped. Previews are always inserted
	 * and store -1 for an unmatched color or palette.
	 */
	private void copyFavoriteData(SQLiteDatabase tempDBSE) {

		insertFavColorData(tempDBSE);

		insertFavPaletteData(tempDBSE);

		insertFavPaintCalcData(tempDBSE);

		insertFavStoreData(tempDBSE);

		insertFavPreviewData(tempDBSE);
	}

	/**
	 * Capitalises the first letter of each space-separated word and lower-cases the rest. A
	 * hyphenated word also gets the letter after its first hyphen capitalised, so "LIGHT sky-blue"
	 * gives "Light Sky-Blue". Returns null for null.
	 */
	public static String toCamelCase(String inputString) {
		if (inputString == null)
			return null;

		StringBuilder sb = new StringBuilder(inputString.length());
		String[] words = inputString.split(" ");

		for (String word : words) {
			if (!word.isEmpty()) {
				sb.append(word.substring(0, 1).toUpperCase());
				if (word.contains("-")) {
					String[] subWords = word.split("-");
					sb.append(subWords[0]
							.substring(1, subWords[0].length()).toLowerCase());
					sb.append("-");
					sb.append(subWords[1].substring(0, 1).toUpperCase());
					sb.append(subWords[1]
							.substring(1, subWords[1].length()).toLowerCase());

				} else {
					sb.append(word.substring(1).toLowerCase());
				}
			}

			// A space follows each word until the output is as long as the input. This keeps runs
			// of spaces and adds none at the end, so "a  b" gives "A  B".
			if (sb.length() != inputString.length()) {
				sb.append(" ");
			}
		}

		return sb.toString();
	}

	/**
	 * Turns an old primary key into its COLORID so the color can be found again after the file is
	 * replaced. Returns the empty string when no row matches or the query fails.
	 */
	private String getColorId(SQLiteDatabase tempDBSE, int colorPk) {
		Cursor mCursor = null;
		String colorId = "";
		try {
			mCursor = tempDBSE.query("BEHRCOLOR", new String[]{"*"},
					"PK = " + colorPk, null, null, null, null);
			Log.i("Marc-1", "Querying :BEHRCOLOR");
			if (mCursor != null && mCursor.getCount() > 0) {
				Log.e("Color count from behr:", mCursor.getCount() + "");
				mCursor.moveToFirst();
				colorId = mCursor.getString(mCursor
						.getColumnIndex("COLORID"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return colorId;

	}

	private void insertFavPreviewData(SQLiteDatabase tempDBSE) {
		try {
			if (favoritePreview != null && favoritePreview.size() > 0) {
				for (PaintPreviewModel favPreview : favoritePreview) {

					ContentValues values = new ContentValues();
					Log.e("", "insertFavPreviewData:" + favPreview.getPreviewType());
					values.put("PREVIEWTYPE",
							favPreview.getPreviewType());
					values.put(
							"MAINCOLOR",
							mapColorWithNewId(tempDBSE,
									favPreview.getMainColorId()));
					values.put("COLOR1",
							mapColorWithNewId(tempDBSE,
									favPreview.getColor1Id()));
					values.put("COLOR2",
							mapColorWithNewId(tempDBSE,
									favPreview.getColor2Id()));
					values.put("COLOR3",
							mapColorWithNewId(tempDBSE,
									favPreview.getColor3Id()));
					values.put("COLOR4",
							mapColorWithNewId(tempDBSE,
									favPreview.getColor4Id()));
					values.put("COLOR5",
							mapColorWithNewId(tempDBSE,
									favPreview.getColor5Id()));
					values.put("COLOR6",
							mapColorWithNewId(tempDBSE,
									favPreview.getColor6Id()));
					values.put("COLOR7",
							mapColorWithNewId(tempDBSE,
									favPreview.getColor7Id()));

					Palette paletteData = favPreview.getPaletteData();

					// Stores 0 when the preview had no palette, and -1 when it had one that the
					// new file lacks.
					values.put(
							"PALETTE",
							(paletteData != null) ? mapIDForPalette(
									favPreview.getPaletteData(), tempDBSE) : 0);
					values.put("ROOM",
							favPreview.getRoom());
					values.put("ROOMDATESTRING",
							favPreview.getRoomDateString());
					values.put("ROOMNAME",
							favPreview.getRoomName());
					values.put("PREVIEWIMAGE",
							favPreview.getPreviewImage());
					values.put("PREVIEWURL",
							favPreview.getPreviewUrl());
					values.put("THUMBNAIL",
							favPreview.getThumbImage());
					values.put("ISFROMOLDAPP",
							favPreview.isFromOldApp() ? 1 : 0);

					tempDBSE.insert("FAVORITEPAINTPREVIEW",
							null, values);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void insertFavStoreData(SQLiteDatabase tempDBSE) {
		if (favoriteStoreLocator != null && favoriteStoreLocator.size() > 0) {
			for (StoreLocatorModel favStore : favoriteStoreLocator) {
				// Each store row has its own try, so one failure does not stop the rest. Colors,
				// palettes and previews instead stop at the first exception.
				try {
					ContentValues values = new ContentValues();
					values.put("ADDRESS1",
							favStore.getAddres1());
					values.put("DATEADDED",
							favStore.getDateAdded());
					values.put("AREACODE",
							favStore.getAreaCode());
					values.put("CITY", favStore.getCity());
					values.put("COUNTRY",
							favStore.getCountry());
					values.put("LATITUDE",
							favStore.getLatitude());
					values.put("LONGITUDE",
							favStore.getLongitude());
					values.put("PHONE", favStore.getPhone());
					values.put("STATE", favStore.getState());
					values.put("STORENAME",
							favStore.getName());
					values.put("STORENUMBER",
							favStore.getStoreNumber());
					values.put("ZIP", favStore.getZip());
					tempDBSE.insert("FAVORITESTORE", null,
							values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void insertFavPaintCalcData(SQLiteDatabase tempDBSE) {
		if (favoritePaintCalc != null && favoritePaintCalc.size() > 0) {
			for (PaintCalculationModel favpaintCalc : favoritePaintCalc) {
				try {
					ContentValues values = new ContentValues();
					values.put("DATEADDED",
							favpaintCalc.getDateAdded());
					values.put("ISMETRIC",
							favpaintCalc.getIsMetric());
					values.put("ISVAULTEDCEILING",
							favpaintCalc.getIsVaultedCeiling());
					values.put("NAME", favpaintCalc.getName());
					values.put("NEEDSTOUCHUP",
							favpaintCalc.getIsTouchUp());
					values.put("NUMDOORS",
							favpaintCalc.getDoors());
					values.put("NUMWINDOWS",
							favpaintCalc.getWindows());
					values.put("ROOMLENGTH",
							favpaintCalc.getRoomLength());
					values.put("ROOMSIZE",
							favpaintCalc.getRoomSize());
					values.put("ROOMWIDTH",
							favpaintCalc.getRoomWidth());
					values.put("CALCNUMBER",
							favpaintCalc.getCalcNumber());

					tempDBSE.insert("FAVORITEPAINTCALC", null,
							values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void insertFavPaletteData(SQLiteDatabase tempDBSE) {
		try {
			if (favoritePalette != null && favoritePalette.size() > 0) {
				for (Palette palette : favoritePalette) {

					int mNewPaletteID = mapIDForPalette(palette, tempDBSE);
					if (mNewPaletteID != -1) {
						ContentValues values = new ContentValues();
						values.put("PALETTE", mNewPaletteID);
						values.put("DATEADDED",
								palette.getDateAdded());

						tempDBSE.insert("FAVORITEPALETTE", null,
								values);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the palette with the same type, sub type and main color in the
	 * new database.
	 * 
	 * @return the new primary key, or -1 if none was found
	 */
	private int mapIDForPalette(Palette pal, SQLiteDatabase tempDBSE) {
		Cursor mCursor = null;
		int mNewPaletteID = -1;
		try {
			// Type and sub type are concatenated into the SQL text, while the main color is bound
			// as an argument. The first matching row is used.
			mCursor = tempDBSE.query("PALETTE",
					new String[]{"*"},
					"PALETTETYPEID = " + pal.getPaletteTypeId()
							+ " AND SUBTYPE = " + pal.getSubType()
							+ " AND MAINCOLORID = ?",
					new String[]{String.valueOf(pal.getMainColorCode())},
					null, null, null);
			Log.i("Marc-2", "Querying :PALETTETYPEID");
			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				mNewPaletteID = mCursor.getInt(mCursor
						.getColumnIndex("PK"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return mNewPaletteID;

	}

	private void insertFavColorData(SQLiteDatabase tempDBSE) {
		try {
			if (favoriteColor != null && favoriteColor.size() > 0) {

				for (BehrColor color : favoriteColor) {
					int mNewColor = mapColorWithNewId(tempDBSE,
							color.getColorId());
					if (mNewColor != -1) {
						ContentValues values = new ContentValues();
						values.put("COLOR", mNewColor);
						values.put("DATEADDED",
								color.getColorAddedDate());

						tempDBSE.insert("FAVORITECOLOR", null,
								values);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up a COLORID in the new file and returns its PK, or -1 when nothing matches or the
	 * query fails. The first matching row wins. A null colorId is bound as the text "null".
	 */
	private int mapColorWithNewId(SQLiteDatabase tempDBSE, String colorId) {
		Cursor mCursor = null;
		int newNewColor = -1;
		try {
			mCursor = tempDBSE.query("BEHRCOLOR", new String[]{"*"},
					"COLORID = ?", new String[]{String.valueOf(colorId)},
					null, null, null);
			Log.i("Marc-3", "SELECT * FROM BEHRCOLOR WHERE COLORID=" + colorId);
			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				newNewColor = mCursor.getInt(mCursor
						.getColumnIndex("PK"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return newNewColor;

	}

	/**
	 * Open the database, so we can query it
	 * 
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		// Open the database

		if (myDataBase == null || !myDataBase.isOpen())
			myDataBase = SQLiteDatabase.openDatabase(
					myContext.getString(R.string.DB_PATH,
							myContext.getPackageName())
					+ myContext.getString(R.string.DB_NAME), null,
					SQLiteDatabase.OPEN_READWRITE);

	}

	/**
	 * Also closes myDataBase, which openDataBase can open outside the helper.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null && myDataBase.isOpen())
			myDataBase.close();

		super.close();

	}

	/**
	 * Replaces the whole database file with the bundled copy and carries the user's favorites
	 * over. Rows are matched by COLORID, or by palette type, sub type and main color, because
	 * primary keys can differ between the two files.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only a version rise triggers the replacement; any other call leaves the file as it is.
		if(newVersion > oldVersion){
		Log.e("","onUpgrade Called");
			try {
				Log.v("DBHelper",
						"Upgrading database from version" + oldVersion + " to "
								+ newVersion
								+ ", which will destroy all old data");
	
				String path = myContext.getString(R.string.DB_PATH,
						myContext.getPackageName())
						+ myContext.getString(R.string.DB_NAME);
	
				File oldDatabase = new File(path);
				
				// With no file on disk nothing is saved, the fields keep their values, and the
				// copy gets no favorites from this call.
				if (oldDatabase.exists()) {
					// keep the favorites before the old file is replaced
					setfavoriteData(database);
	
					// By this point the favorites must already be held in the fields, because
					// after the delete and the copy the old rows are gone.
					Log.e("","file deleted:" + oldDatabase.delete());
	
	
				}
				copyDataBase(true, database);
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Fills the fields that copyFavoriteData reads later. This has to happen before the old file
	 * is deleted.
	 */
	private void setfavoriteData(SQLiteDatabase raw) {

		Log.e("","setfavoriteData");
		favoriteColor = getOldFavoriteColor(raw);

		favoritePalette = getOldFavoritePalette(raw);

		favoritePaintCalc = getOldFavoritePaint(raw);

		favoriteStoreLocator = getOldFavoriteStoreLocator(raw);

		favoritePreview = getOldFavoritePreview(raw);

	}

	/**
	 * Reads previews from the old file and turns the stored color keys into COLORIDs, because keys
	 * are not carried over. Any exception ends the read and returns the rows collected so far.
	 */
	private ArrayList<PaintPreviewModel> getOldFavoritePreview(
			SQLiteDatabase tempDBSE) {

		ArrayList<PaintPreviewModel> favList = new ArrayList<PaintPreviewModel>();
		Cursor mCursor = null;
		try {
			mCursor = tempDBSE.query("FAVORITEPAINTPREVIEW",
					new String[]{"*"}, null, null, null, null, null);
			Log.i("Marc-4", "Querying FAVORITEPAINTPREVIEW");
			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				// moveToFirst before the loop and moveToNext at the end of each pass visit every
				// row exactly once.
				for (int i = 0; i < mCursor.getCount(); i++) {
					PaintPreviewModel favPreview = new PaintPreviewModel();
					favPreview.set_id(mCursor.getInt(mCursor
							.getColumnIndex("PK")));
					favPreview
							.setThumbImage(mCursor.getBlob(mCursor
									.getColumnIndex("THUMBNAIL")));
					favPreview.setRoom(mCursor.getInt(mCursor
							.getColumnIndex("ROOM")));
					favPreview
							.setRoomName(mCursor.getString(mCursor
									.getColumnIndex("ROOMNAME")));
					
					// Pads a single digit after "-W" with a zero when "&" follows it, so "ab-W5&"
					// becomes "ab-W05&". Two-digit values do not match and stay as they are.
					favPreview.setPreviewUrl(mCursor.getString(mCursor.getColumnIndex("PREVIEWURL")).replaceAll("(.)(.)(-)(W)([1-9]{1}&)", "$1$2$3$40$5"));
					
					favPreview.setMainColorId(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("MAINCOLOR"))));
					favPreview.setColor1Id(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("COLOR1"))));
					favPreview.setColor2Id(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("COLOR2"))));
					favPreview.setColor3Id(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("COLOR3"))));
					favPreview.setColor4Id(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("COLOR4"))));
					favPreview.setColor5Id(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("COLOR5"))));
					favPreview.setColor6Id(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("COLOR6"))));
					favPreview.setColor7Id(getColorId(
							tempDBSE,
							mCursor.getInt(mCursor
									.getColumnIndex("COLOR7"))));
					favPreview
							.setPalette(mCursor.getInt(mCursor
									.getColumnIndex("PALETTE")));

					favPreview
							.setPaletteData(getPaletteOldDataById(
									tempDBSE,
									mCursor.getInt(mCursor
											.getColumnIndex("PALETTE"))));

					favPreview
							.setDataAddedString(mCursor.getString(mCursor
									.getColumnIndex("DATEADDED")));
					favPreview.setPreviewImage(mCursor.getBlob(mCursor
							.getColumnIndex("PREVIEWIMAGE")));

					// Any nonzero stored value reads as true.
					favPreview
							.setFromOldApp(mCursor.getInt(mCursor
									.getColumnIndex("ISFROMOLDAPP")) == 0 ? false
									: true);
					// The preview type is derived here: without palette data the preview counts as
					// a color preview.
					if (favPreview.getPaletteData() == null)
					{
						favPreview.setPreviewType(PreviewType.PREVIEW_TYPE_COLOR.getPreviewType());
					} else {
						favPreview.setPreviewType(PreviewType.PREVIEW_TYPE_PALETTE.getPreviewType());
					}

					Log.e("","getOldFavoritePreview:" + favPreview.getPreviewType());
					updateWhiteColorIdFavPreview(favPreview);
					favList.add(favPreview);
					mCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return favList;
	}

	/**
	 * Each of the eight color ids is checked and replaced on its own. Ids for which isWhiteColorID
	 * is false stay unchanged.
	 */
	private void updateWhiteColorIdFavPreview(PaintPreviewModel favPreview) {

		String mainColorID = favPreview.getMainColorId();
		if (isWhiteColorID(mainColorID))
			favPreview.setMainColorId(getNewWhiteColorID(mainColorID));

		String color1ID = favPreview.getColor1Id();
		if (isWhiteColorID(color1ID))
			favPreview.setColor1Id(getNewWhiteColorID(color1ID));
		String color2ID = favPreview.getColor2Id();
		if (isWhiteColorID(color2ID))
			favPreview.setColor2Id(getNewWhiteColorID(color2ID));
		String color3ID = favPreview.getColor3Id();
		if (isWhiteColorID(color3ID))
			favPreview.setColor3Id(getNewWhiteColorID(color3ID));
		String color4ID = favPreview.getColor4Id();
		if (isWhiteColorID(color4ID))
			favPreview.setColor4Id(getNewWhiteColorID(color4ID));
		String color5ID = favPreview.getColor5Id();
		if (isWhiteColorID(color5ID))
			favPreview.setColor5Id(getNewWhiteColorID(color5ID));
		String color6ID = favPreview.getColor6Id();
		if (isWhiteColorID(color6ID))
			favPreview.setColor6Id(getNewWhiteColorID(color6ID));
		String color7ID = favPreview.getColor7Id();
		if (isWhiteColorID(color7ID))
			favPreview.setColor7Id(getNewWhiteColorID(color7ID));

	}
}
