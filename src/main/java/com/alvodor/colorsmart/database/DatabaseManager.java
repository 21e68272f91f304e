/*
 * Keeps the app's SQLite database file and every read and write against it. createDataBase copies
 * a bundled database asset into the app's databases folder when no file exists. When the version
 * rises, onUpgrade first reads the favorite colors, palettes, paint calculations, stores and
 * previews from the old file into the five favorite fields, then overwrites the file and inserts
 * them again, matched by color ID and palette attributes rather than by the old keys. After that,
 * lookups and writes go through openDataBase(), which opens myDataBase read-write on the same path
 * and reuses it while it stays open. Project rows keep a main color plus COLOR1 to COLOR7, which
 * the add, remove and clear methods rewrite as a compacted list. Recent colors and palettes are
 * kept once per id with a fresh DATEADDED and read back newest first, up to eight.
 */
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
import com.alvodor.colorsmart.DBManagerDelegate;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.TranslationUtils;
import com.alvodor.colorsmart.common.PreviewType;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.model.BarcodeModel;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.ColorCategory;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.model.PaintPreviewModel;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.model.RoomGroupModel;
import com.alvodor.colorsmart.model.RoomSubGroupModel;
import com.alvodor.colorsmart.model.RoomSubGroupSurfaceModel;
import com.alvodor.colorsmart.model.RoomSubType;
import com.alvodor.colorsmart.model.RoomType;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import com.alvodor.colorsmart.preference.FunctionPreference;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages all db related operations
 *
 * Opens the color database and fills derived columns from bundled resources. myContext supplies
 * the resources and the preferences, and myDataBase is the handle that addOneCoatData reads and
 * writes after openDataBase().
 *
 * Reads the app's SQLite database. The getOld* helpers turn rows from the favorite tables into
 * model objects and pad single-digit white color IDs to two digits. The public methods look up
 * colors and categories by PK through myDataBase.
 *
 * Every method calls openDataBase() before touching myDataBase. Nearly all catch any exception,
 * print it, and return a default: null, -1, false or an empty list.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	public static final int UNDEFINED = 0;
	/**
	 * Supplies resources, strings, assets and the preference store; every path to the database
	 * file is built from it, so this helper depends on it for as long as it is used.
	 */
	private Context myContext;
	/**
	 * Handle opened by openDataBase() directly on the file path, apart from the handle
	 * SQLiteOpenHelper manages itself; close() shuts both. It stays null until the first
	 * openDataBase() call, and a closed handle is replaced by a new one on the next call.
	 */
	private SQLiteDatabase myDataBase;
	/**
	 * Favorite colors read from the old file by setfavoriteData during onUpgrade and written back
	 * by insertFavColorData; null until an upgrade runs, and the insert step skips a null or empty
	 * list.
	 */
	private ArrayList<BehrColor> favoriteColor = null;
	/**
	 * Saved previews for insertFavPreviewData; filled by getOldFavoritePreview during an upgrade,
	 * with color slots held as ID strings rather than keys.
	 */
	private ArrayList<PaintPreviewModel> favoritePreview = null;
	/**
	 * Saved paint calculations for insertFavPaintCalcData, already renumbered 1 to n by
	 * getOldFavoritePaint.
	 */
	private ArrayList<PaintCalculationModel> favoritePaintCalc = null;
	/**
	 * Saved stores for insertFavStoreData, copied field for field with no keys to remap.
	 */
	private ArrayList<StoreLocatorModel> favoriteStoreLocator = null;
	/**
	 * Saved palettes for insertFavPaletteData; each holds only the type id, sub type and padded
	 * main color code needed to find it again.
	 */
	private ArrayList<Palette> favoritePalette = null;

	/**
	 * The version from FlavorUtils is what SQLiteOpenHelper compares with the version stored in
	 * the file when a database is first fetched; a higher value here makes it call onUpgrade on
	 * that fetch.
	 */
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
		// Only tests whether the file exists on disk; neither its contents nor its version are
		// checked at this step.
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Fetching the readable database makes the helper create the databases folder and an
			// empty file, so the FileOutputStream in copyDataBase has a folder to write into; the
			// helper is closed first so its handle is not open while the bytes are replaced.
			this.getReadableDatabase();
			try {
				this.close();
				// temp is false, so on a first install nothing is restored into the copied file.
				copyDataBase(false, null);
				this.close();

			} catch (IOException e) {
				// Any IOException from the copy is replaced by this new one, so the message and
				// stack of the original cause are not passed on.
				throw new IOException("Database has not found in assets");
			}
		} else {

			try {
				// With the file already present, opening it writable lets SQLiteOpenHelper compare
				// versions and run onUpgrade when needed; an SQLiteException from that is only
				// logged and not thrown.
				this.getWritableDatabase();
			} catch (SQLiteException e) {
				Log.e("", e.getMessage());
			}

			// Releases both handles so later calls start from openDataBase() on the possibly
			// replaced file.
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

		boolean checkDB = false;

		try {
			// The path is the DB_PATH format filled with the parent folder of the app's database
			// path, with the database name appended; copyDataBase, openDataBase and onUpgrade
			// build it the same way, so all of them point at one file and must be changed
			// together.
			String myPath = myContext.getString(R.string.DB_PATH,
					myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getParent())
					+ myContext.getString(R.string.DB_NAME);

			File dbfile = new File(myPath);
			// false sends createDataBase down the copy branch.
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

		// Opening the stream creates the target file or truncates an existing one before any asset
		// byte is read, so a failed copy can leave a short or empty file.
		OutputStream myOutput = new FileOutputStream(
				myContext.getString(R.string.DB_PATH,
						myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getParent())
						+ myContext.getString(R.string.DB_NAME));

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;

		String[] files = manager.list("");
		Arrays.sort(files);
		// The asset name is fixed here, whatever DB_NAME holds; bytes move in 1024-byte chunks
		// until read returns -1.
		InputStream myInput = manager.open("colorsmart.db");
		while ((length = myInput.read(buffer)) != -1) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myInput.close();
		myOutput.close();
		// Only the upgrade path passes true: it opens myDataBase on the freshly copied file and
		// inserts the favorites that setfavoriteData saved. The db parameter is not read.
		if (temp) {

			openDataBase();
			Log.e("", "copy database started");
			copyFavoriteData(myDataBase);
		}
	}

	/**
	 * Inserts the saved favorites into the new file. Palettes and previews look up their new keys
	 * in the copied PALETTE and color tables, not in rows inserted earlier here, so the order of
	 * these five calls does not change any key.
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
	 * hyphenated word also gets the letter after each hyphen capitalised, so "LIGHT sky-blue"
	 * gives "Light Sky-Blue". Returns null for null.
	 */
	public static String toCamelCase(String inputString) {
		// null in gives null out rather than an exception.
		if (inputString == null)
			return null;

		StringBuilder sb = new StringBuilder(inputString.length());
		// Splitting on single spaces keeps an empty word for each extra space in a run, e.g. "a
		// b" gives a, empty and b.
		String[] words = inputString.split(" ");

		for (String word : words) {
			// An empty word adds no letters but still gets the space below, so runs of spaces
			// survive: "a  b" becomes "A  B".
			if (!word.isEmpty()) {
				sb.append(word.substring(0, 1).toUpperCase());
				if (word.contains("-")) {
					// The -1 limit keeps trailing empty parts, so "blue-" yields blue and empty
					// and the result still ends with the hyphen, as "Blue-".
					String[] subWords = word.split("-", -1);
					// The first letter of the first part was already appended above, so only the
					// rest of that part is lower-cased here.
					sb.append(subWords[0]
							.substring(1, subWords[0].length()).toLowerCase());
					for (int i = 1; i < subWords.length; i++) {
						sb.append("-");
						// An empty part between two hyphens adds only the hyphen, so "a--b" comes
						// out as "A--B".
						if (!subWords[i].isEmpty()) {
							sb.append(subWords[i].substring(0, 1).toUpperCase());
							sb.append(subWords[i]
									.substring(1, subWords[i].length()).toLowerCase());
						}
					}

				} else {
					sb.append(word.substring(1).toLowerCase());
				}
			}

			// Adds a space after each word until the output is as long as the input, which places
			// spaces between words but not after the last. Trace "LIGHT sky-blue" of 14
			// characters: after "Light" the length is 5, so a space follows; after "Sky-Blue" it
			// is 14 and none does. "ab " splits to one word and so ends as "Ab " with the space
			// kept.
			if (sb.length() != inputString.length()) {
				sb.append(" ");
			}
		}

		return sb.toString();
	}

	/**
	 * Returns the COLORID text of the color row with the given PK in the given database, or ""
	 * when no row matches or the query fails. getOldFavoritePreview uses it to turn the old file's
	 * color keys into IDs that can be matched again after the copy.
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

	/**
	 * Writes each saved preview into FAVORITEPAINTPREVIEW of the new file, turning its color ID
	 * strings back into keys of the new color table. The whole loop sits in one try, so an
	 * exception on one preview stops all the ones after it.
	 */
	private void insertFavPreviewData(SQLiteDatabase tempDBSE) {
		try {
			if (favoritePreview != null && favoritePreview.size() > 0) {
				for (PaintPreviewModel favPreview : favoritePreview) {

					ContentValues values = new ContentValues();
					Log.e("", "insertFavPreviewData:" + favPreview.getPreviewType());
					values.put("PREVIEWTYPE",
							favPreview.getPreviewType());
					// mapColorWithNewId looks the ID up by COLORID, so a color keeps its link even
					// when its key differs between the old and the new file; an ID with no match
					// is stored as -1.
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

					// A preview without palette data gets 0; a palette that cannot be found in the
					// new file gets the -1 that mapIDForPalette returns.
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
					// The flag is stored as 1 or 0, and getOldFavoritePreview reads any non-zero
					// value back as true.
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

	/**
	 * Unlike the preview and palette loops, each store has its own try, so one failing row does
	 * not stop the rest; no keys need mapping, the fields are copied as read.
	 */
	private void insertFavStoreData(SQLiteDatabase tempDBSE) {
		if (favoriteStoreLocator != null && favoriteStoreLocator.size() > 0) {
			for (StoreLocatorModel favStore : favoriteStoreLocator) {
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

	/**
	 * Copies each saved calculation as it is; NAME and CALCNUMBER are the renumbered values from
	 * getOldFavoritePaint, 1 to n in the order the old cursor returned them. Each row has its own
	 * try.
	 */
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

	/**
	 * Adds a FAVORITEPALETTE row for each saved palette that can be found in the new PALETTE
	 * table, keeping the original DATEADDED; a palette with no match (-1) is left out.
	 */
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
			// Type id and sub type go into the text as integers, while the main color code,
			// already padded by updateWhiteColorIdFavPalette, is bound as an argument. When
			// several rows match, the first one returned supplies the key.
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

	/**
	 * Adds a FAVORITECOLOR row for each saved color whose padded ID exists in the new color table,
	 * keeping its original DATEADDED; colors with no match are dropped without notice.
	 */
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
	 * Returns the PK of the first color row whose COLORID equals colorId, or -1 when none matches
	 * or the query fails. String.valueOf turns a null ID into the text "null", which is then
	 * looked up like any other ID.
	 */
	private int mapColorWithNewId(SQLiteDatabase tempDBSE, String colorId) {
		Cursor mCursor = null;
		int newColorPk = -1;
		try {
			mCursor = tempDBSE.query("BEHRCOLOR", new String[]{"*"},
					"COLORID = ?", new String[]{String.valueOf(colorId)},
					null, null, null);
			Log.i("Marc-3", "SELECT * FROM BEHRCOLOR WHERE COLORID=" + colorId);
			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				newColorPk = mCursor.getInt(mCursor
						.getColumnIndex("PK"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return newColorPk;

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
							myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getParent())
					+ myContext.getString(R.string.DB_NAME), null,
					SQLiteDatabase.OPEN_READWRITE);

	}

	/**
	 * Throws t as it is, checked or not, for the methods that pass on whatever their body throws.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// Generics are erased, so this cast checks nothing at run time and t leaves unchanged.
		// Callers infer T as RuntimeException, which lets them rethrow any Throwable without
		// declaring it, and the RuntimeException return type lets them write throw
		// sneakyThrow(...) so the compiler sees the method end.
		throw (T) t;
	}

	/**
	 * Closes the handle from openDataBase() first, then lets SQLiteOpenHelper close its own; a
	 * later openDataBase() call opens the file again.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null && myDataBase.isOpen())
			myDataBase.close();

		super.close();

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only a higher version replaces the file; an equal or lower one leaves it as it is.
		if(newVersion > oldVersion){
		Log.e("","onUpgrade Called");
			// A failure anywhere in this block is only printed and never thrown back to
			// SQLiteOpenHelper.
			try {
				Log.v("DBHelper",
						"Upgrading database from version" + oldVersion + " to "
								+ newVersion
								+ ", which will destroy all old data");
	
				String path = myContext.getString(R.string.DB_PATH,
						myContext.getDatabasePath(myContext.getString(R.string.DB_NAME)).getParent())
						+ myContext.getString(R.string.DB_NAME);
	
				File oldDatabase = new File(path);
				
				// The favorites have to be read through the old database before the file is
				// deleted and overwritten; with no old file nothing is saved, and the copy below
				// restores nothing.
				if (oldDatabase.exists()) {
					// keep the favorites before the old file is replaced
					setfavoriteData(database);
	
					// delete() returns whether the file was removed; the result is only logged and
					// does not stop the copy.
					Log.e("","file deleted:" + oldDatabase.delete());
	
	
				}
				// Runs even when no old file existed; true makes it insert the saved favorites
				// into the new copy.
				copyDataBase(true, database);
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads all five favorite lists from the database the helper passed to onUpgrade and keeps
	 * them in the fields. Each reader returns an empty list rather than null when its table is
	 * empty or its query fails, and the rows read so far when it fails part-way.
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
	 * Builds a preview model for every old FAVORITEPAINTPREVIEW row, resolving color keys to color
	 * ID strings and the palette key to a palette read from the same old file, so both can be
	 * matched again after the copy.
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
					// becomes "ab-W05&". Two-digit values do not match and stay as they are, and
					// a preview without a URL keeps none.
					favPreview.setPreviewUrl(mCursor.isNull(mCursor.getColumnIndex("PREVIEWURL")) ? null : mCursor.getString(mCursor.getColumnIndex("PREVIEWURL")).replaceAll("(.)(.)(-)(W)([1-9]{1}&)", "$1$2$3$40$5"));
					
					// Each color slot becomes an ID string through getColorId; a key with no color
					// row, such as an empty slot stored as 0, gives "".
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

					// getPaletteOldDataById returns null when no PALETTE row has this key, and
					// that null decides the preview type below.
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

					favPreview
							.setFromOldApp(mCursor.getInt(mCursor
									.getColumnIndex("ISFROMOLDAPP")) == 0 ? false
									: true);
					// With no palette data the preview counts as a color preview, otherwise as a
					// palette preview; the PREVIEWTYPE column of the old row is not read.
					if (favPreview.getPaletteData() == null)
					{
						favPreview.setPreviewType(PreviewType.PREVIEW_TYPE_COLOR.getPreviewType());
					} else {
						favPreview.setPreviewType(PreviewType.PREVIEW_TYPE_PALETTE.getPreviewType());
					}

					Log.e("","getOldFavoritePreview:" + favPreview.getPreviewType());
					// Pads single-digit white IDs in all eight color slots so they match the form
					// the new file uses.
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
	 * Each of the eight IDs is changed only when isWhiteColorID accepts it, e.g. "GR-W3" becomes
	 * "GR-W03"; "" and every other form are kept as they are.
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


    /**
     * Returns the ZNAME text of the PREVIEWROOM row with this PK, or null when there is none or
     * the query fails.
     */
    private String getRoomNameFromID(int PK, SQLiteDatabase db){
        Cursor cursor = null;
        String str = null;
        try {
            cursor = db.query("PREVIEWROOM", new String[]{"*"}, "PK" + " = " + PK, null, null, null, null);
            Log.i("Marc-5", "Querying PREVIEWROOM");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                str = cursor.getString(cursor.getColumnIndex("ZNAME"));
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * Reads every old FAVORITESTORE row into a store model field for field, keeping the old PK as
     * the store id; an exception part-way returns the stores read so far.
     */
    private ArrayList<StoreLocatorModel> getOldFavoriteStoreLocator(SQLiteDatabase db) {
        ArrayList<StoreLocatorModel> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITESTORE", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-6", "Querying FAVORITESTORE");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; cursor.getCount() > i; i++) {
                    StoreLocatorModel storeLocator = new StoreLocatorModel();

                    storeLocator.setStoreId(cursor.getInt(cursor.getColumnIndex("PK")));
                    storeLocator.setAddres1(cursor.getString(cursor.getColumnIndex("ADDRESS1")));
                    storeLocator.setAreaCode(cursor.getInt(cursor.getColumnIndex("AREACODE")));
                    storeLocator.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
                    storeLocator.setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
                    storeLocator.setDateAdded(cursor.getString(cursor.getColumnIndex("DATEADDED")));
                    storeLocator.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                    storeLocator.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                    storeLocator.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    storeLocator.setName(cursor.getString(cursor.getColumnIndex("STORENAME")));
                    storeLocator.setState(cursor.getString(cursor.getColumnIndex("STATE")));
                    storeLocator.setStoreNumber(cursor.getInt(cursor.getColumnIndex("STORENUMBER")));
                    storeLocator.setZip(cursor.getString(cursor.getColumnIndex("ZIP")));

                    arrList.add(storeLocator);

                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    /**
     * For each old favorite palette, loads the palette row it points to and attaches the
     * favorite's DATEADDED; a favorite whose palette row is gone is skipped.
     */
    private ArrayList<Palette> getOldFavoritePalette(SQLiteDatabase db) {
        ArrayList<Palette> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITEPALETTE", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-7", "Querying FAVORITEPALETTE");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; cursor.getCount() > i; i++) {
                    Palette oldPalette = getPaletteOldDataById(db, cursor.getInt(cursor.getColumnIndex("PALETTE")));
                    if(oldPalette != null) {
                        oldPalette.setDateAdded(cursor.getString(cursor.getColumnIndex("DATEADDED")));
                        arrList.add(oldPalette);
                    }
                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    /**
     * Builds a partial palette holding only sub type, type id and main color code, the three
     * values mapIDForPalette matches on; returns null when no row has this PK or the read fails.
     */
    private Palette getPaletteOldDataById(SQLiteDatabase db, int paletteId){
        Cursor cursor = null;
        Palette oldPalette = null;
        try {
            cursor = db.query("PALETTE", new String[]{"*"}, "PK = " + paletteId, null , null, null, null, null);
            Log.i("Marc-8", "Querying PALETTE");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                oldPalette = new Palette();
                oldPalette.setSubType(cursor.getInt(cursor.getColumnIndex("SUBTYPE")));
                oldPalette.setPaletteTypeId(cursor.getInt(cursor.getColumnIndex("PALETTETYPEID")));
                oldPalette.setMainColorCode(cursor.getString(cursor.getColumnIndex("MAINCOLORID")));
                // Pads the main color code before the lookup in the new file.
                updateWhiteColorIdFavPalette(oldPalette);
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return oldPalette;
    }

    /**
     * Only a code isWhiteColorID accepts is changed, e.g. "OR-W2" becomes "OR-W02".
     */
    private void updateWhiteColorIdFavPalette(Palette palette){
        String mColor = palette.getMainColorCode();
        if(isWhiteColorID(mColor))
            palette.setMainColorCode(getNewWhiteColorID(mColor));
    }

    /**
     * Reads old paint calculations but renumbers them: the i-th row gets CALCNUMBER i + 1 and a
     * name built from the favorite_paint_calculations_name string plus that number, so the third
     * row becomes number 3. The old NAME and CALCNUMBER columns are not read.
     */
    private ArrayList<PaintCalculationModel> getOldFavoritePaint(SQLiteDatabase db){
        ArrayList<PaintCalculationModel> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITEPAINTCALC", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-9", "Querying FAVORITEPAINTCALC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; cursor.getCount() > i; i++) {
                    PaintCalculationModel paintCalcModel = new PaintCalculationModel();

                    paintCalcModel.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
                    paintCalcModel.setDateAdded(cursor.getString(cursor.getColumnIndex("DATEADDED")));
                    paintCalcModel.setIsMetric(cursor.getInt(cursor.getColumnIndex("ISMETRIC")));
                    paintCalcModel.setIsVaultedCeiling(cursor.getInt(cursor.getColumnIndex("ISVAULTEDCEILING")));
                    paintCalcModel.setName(myContext.getString(R.string.favorite_paint_calculations_name) + " " + (i + 1));
                    paintCalcModel.setCalcNumber(i + 1);
                    paintCalcModel.setIsTouchUp(cursor.getInt(cursor.getColumnIndex("NEEDSTOUCHUP")));
                    paintCalcModel.setDoors(cursor.getInt(cursor.getColumnIndex("NUMDOORS")));
                    paintCalcModel.setWindows(cursor.getInt(cursor.getColumnIndex("NUMWINDOWS")));
                    paintCalcModel.setRoomLength(cursor.getDouble(cursor.getColumnIndex("ROOMLENGTH")));
                    paintCalcModel.setRoomSize(cursor.getInt(cursor.getColumnIndex("ROOMSIZE")));
                    paintCalcModel.setRoomWidth(cursor.getDouble(cursor.getColumnIndex("ROOMWIDTH")));

                    arrList.add(paintCalcModel);

                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    /**
     * Reads each old favorite color's key and date, fetches its COLORID from the color table of
     * the same old file, then pads a white ID before adding it.
     */
    private ArrayList<BehrColor> getOldFavoriteColor(SQLiteDatabase db) {
        ArrayList<BehrColor> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITECOLOR", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-a", "Querying FAVORITECOLOR");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; cursor.getCount() > i; i++) {
                    BehrColor behrColor = new BehrColor();
                    behrColor.setFavColorId(cursor.getInt(cursor.getColumnIndex("COLOR")));
                    behrColor.setColorAddedDate(cursor.getLong(cursor.getColumnIndex("DATEADDED")));

                    Cursor colorCursor = db.query("BEHRCOLOR", new String[]{"*"}, "PK='" + behrColor.getFavColorId() + "'", null, null, null, null);
                    Log.i("Marc-b", "Querying BEHRCOLOR");
                    if (colorCursor != null) {
                        Log.e("Color count from behr:", colorCursor.getCount() + "");
                        colorCursor.moveToFirst();
                        // The first matching color row supplies the COLORID the upgrade matches on
                        // later.
                        behrColor.setColorId(colorCursor.getString(colorCursor.getColumnIndex("COLORID")));
                        colorCursor.close();
                    }
                    // "BL-W1" would be stored here as "BL-W01".
                    updateWhiteColorIdFavColor(behrColor);
                    arrList.add(behrColor);

                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    /**
     * Accepts one of the six two-letter prefixes, a hyphen, W and one digit from 1 to 9: "RD-W7"
     * matches, while "RD-W07", "RD-W0" and "XX-W1" do not. A null ID throws NullPointerException.
     */
    private boolean isWhiteColorID(String colorId){
        String pattern = "^(BL|GR|OR|PR|RD|YL)-W[1-9]$";

        return colorId.matches(pattern);
    }

    // Pads the single digit of an old white color ID with a zero, e.g. "BL-W1" becomes "BL-W01".
    private String getNewWhiteColorID(String colorId) {
        // Relies on the four-character prefix isWhiteColorID checks for; the zero goes between
        // index 4 and the digit.
        String newWhiteColorId = "";

        newWhiteColorId += colorId.substring( 0, 4);
        newWhiteColorId += "0" ;
        newWhiteColorId += colorId.substring( 4 );

        return newWhiteColorId;
    }

    /**
     * Same padding for a single favorite color's ID.
     */
    private void updateWhiteColorIdFavColor(BehrColor behrColor) {
        String color = behrColor.getColorId();

        if(isWhiteColorID(color)) {
            behrColor.setColorId(getNewWhiteColorID(color));
        }
    }

    /**
     * Returns every color category ordered by ORDERNO ascending. The name column is whatever
     * DBConstants.COLUMN_NAME1 holds at call time, since that field is not final. There is no try
     * here, so a query failure reaches the caller.
     */
    public ArrayList<ColorCategory> getCategoryList(){
        openDataBase();
        ArrayList<ColorCategory> arrList = new ArrayList<>();
        String orderBy = "ORDERNO ASC";
        Cursor c = myDataBase.query("COLORCATEGORY", new String[]{"*"}, null, null, null, null, orderBy);
        Log.i("Marc-c", "(" + c.getCount() + ") " + "Results \t SELECT * FROM " + "COLORCATEGORY" + " ORDER BY " + orderBy);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            for (int i = 0; c.getCount() > i; i++) {
                ColorCategory colorCategory = new ColorCategory();
                colorCategory.set_id(c.getInt(c.getColumnIndex("PK")));
                colorCategory.setColorCategoryId(c.getInt(c.getColumnIndex("COLORCATEGORYID")));
                colorCategory.setMainColor(c.getInt(c.getColumnIndex("MAINCOLOR")));
                colorCategory.setMutedColor(c.getInt(c.getColumnIndex("MUTEDCOLOR")));
                colorCategory.setName(c.getString(c.getColumnIndex(DBConstants.COLUMN_NAME1)));
                colorCategory.setOrder(c.getInt(c.getColumnIndex("ORDERNO")));
                colorCategory.setPureColor(c.getInt(c.getColumnIndex("PURECOLOR")));
                colorCategory.setShadedColor(c.getInt(c.getColumnIndex("SHADEDCOLOR")));

                arrList.add(colorCategory);

                c.moveToNext();
            }
        }
        if(c != null)
            c.close();
        return arrList;
    }

    /**
     * Looks up HEXVALUE of the color row whose PK is colorId. No row or a failed query leaves ""
     * and so gives "000000"; a NULL HEXVALUE comes back from getString as null, which does not
     * equal "" and is returned as null.
     */
    public String getHexColorFromColorID(int colorId){
        openDataBase();
        String hexCode = "";
        Cursor cursor = null;
        try {
            String parm = "PK";
            cursor = myDataBase.query("BEHRCOLOR", new String[]{"HEXVALUE"}, parm+" = "+colorId, null, null, null, null);
            Log.i("Marc-d", "SELECT HEXVALUE FROM " + "BEHRCOLOR" + " WHERE " + parm+" = "+colorId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                hexCode = cursor.getString(cursor.getColumnIndex("HEXVALUE"));
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            hexCode = "";
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        // An empty or missing hex value falls back to black
        if("".equals(hexCode))
            hexCode = "000000";
        return hexCode;
    }

    /**
     * Returns ISONECOATCOLOR of the color with this PK, or 0 when the row is missing or the query
     * fails, so a 0 does not tell "not one coat" from "not found".
     */
    public int getOneCoatFromColorID(int colorId) {
        openDataBase();
        final int SQL_ERROR = 0;
        int oneCoatOrNot = SQL_ERROR;
        Cursor cursor = null;
        try {
            String parm = "PK";
            cursor = myDataBase.query("BEHRCOLOR", new String[]{"ISONECOATCOLOR"}, parm+" = "+colorId, null, null, null, null);
            Log.i("Marc-d", "SELECT " + "HEXVALUE" + " FROM " + "BEHRCOLOR" + " WHERE " + parm+" = "+colorId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                oneCoatOrNot = cursor.getInt(cursor.getColumnIndex("ISONECOATCOLOR"));
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return oneCoatOrNot;
    }

    /**
     * Returns the color's name through toCamelCase, or "" when no row has this PK or the query
     * fails; the column read is whatever DBConstants.COLUMN_NAME2 holds.
     */
    public String getColorNameFromColorID(int colorId){
        openDataBase();
        String colorName = "";
        Cursor cursor = null;
        try {
            String parm = "PK";
            cursor = myDataBase.query("BEHRCOLOR", new String[]{DBConstants.COLUMN_NAME2}, parm+" = "+colorId, null, null, null, null);
            Log.i("Marc-e", "SELECT " + DBConstants.COLUMN_NAME2 + " FROM " + "BEHRCOLOR" + " WHERE " + parm+" = "+colorId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                colorName = toCamelCase(cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2)));
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return colorName;
    }


	/**
	 * This method returns the array list of BehrColor objects, retrieving the color information 
	 * using database table BEHRCOLOR using the column color category
	 * @param {ColorCategory}
	 * @return {ArrayList<BehrColor>}
	 */
	public ArrayList<BehrColor> getGridColorList(ColorCategory colorCategory, String shade,int rackType){
		// The outer try only reaches code outside the inner one, such as the log line that reads
		// colorCategory: a null category throws NullPointerException there, and sneakyThrow passes
		// it to the caller unchanged.
		try{
	    Log.i("Orin","getGridColorList categoryRowId="+colorCategory.get_id()+"   shade="+shade+"     racktype="+rackType);
		Cursor cursor = null;
		ArrayList<BehrColor> aVector = new ArrayList<BehrColor>(); 
		this.openDataBase();
		try{
			
			// Finds the largest COLUMN and ROW index used for this rack type, category PK and
			// shade. The shade is bound as an argument while the two integers go into the text; an
			// aggregate query returns one row, holding NULLs when nothing matches.
			String searchGridQuery = "SELECT MAX(COLUMN) as COLUMNCOUNT,MAX(ROW) as ROWCOUNT FROM  COLORARRANGEMENT WHERE RACKTYPE = " +rackType + " and COLORCATEGORY = " +colorCategory.get_id() + " and SHADE = ?";
		
			cursor = myDataBase.rawQuery(searchGridQuery, new String[]{String.valueOf(shade)});
	
	        Log.i("Orin-f","Count ("+cursor.getCount()+")    "+searchGridQuery);
			
			if(cursor != null && cursor.getCount() > 0){
				int columnCount = 0;
				int rowCount = 0;
				cursor.moveToFirst();
				
				// An empty rack (MAX is NULL) gives no column and so an empty list.
				columnCount = cursor.isNull(0) ? -1 : cursor.getInt(0);
				// getInt on a NULL ROW gives 0, so with no cells the outer loop still runs once,
				// but columnCount is -1 and no entry is added.
				rowCount = cursor.getInt(1);

	              Log.i("Orin","maxColumnCount="+columnCount+"   maxRowCount="+rowCount);
				
				if(cursor != null ) {
					cursor.close() ;
					cursor = null;
				} 
				
				// Walks the grid row by row from 0 to each maximum inclusive, one query per cell,
				// so the list has (rowCount + 1) * (columnCount + 1) entries and cell (row,
				// column) sits at row * (columnCount + 1) + column. Maximum row 1 and maximum
				// column 2 give 2 rows of 3, six entries, with cell (1, 0) at index 3.
				for (int row = 0; row <= rowCount; row++) {
					for (int column = 0; column <= columnCount; column++) {
						String colorSearchQuery = "";
						// The subquery picks this cell's COLOR key; if several arrangement rows
						// share a cell, the = comparison uses the first value the subquery
						// returns.
						String subQuery = "(SELECT COLOR FROM  COLORARRANGEMENT WHERE RACKTYPE = " +rackType + " and COLORCATEGORY = " +colorCategory.get_id() + " and SHADE = ? and COLUMN = " + column +" and ROW = "+ row +" )";
				
						colorSearchQuery = "SELECT * FROM BEHRCOLOR WHERE PK = " + subQuery ;
						
						Cursor colorCursor =  myDataBase.rawQuery(colorSearchQuery, new String[]{String.valueOf(shade)});
						if(colorCursor.getCount() == 0){
			                Log.e("Orin-h","Count ("+colorCursor.getCount()+")    "+colorSearchQuery);		
						}else{
			                Log.i("Orin-h","Count ("+colorCursor.getCount()+")    "+colorSearchQuery);			
						}
						if(null != colorCursor && colorCursor.getCount()>0){
							colorCursor.moveToFirst();

							BehrColor c = new BehrColor();
							c.set_id(colorCursor.getInt(colorCursor.getColumnIndex("PK")));
							c.setBlueValue(colorCursor.getInt(colorCursor.getColumnIndex("BLUEVALUE")));
							c.setColorChip(colorCursor.getInt(colorCursor.getColumnIndex("COLORCHIP")));
							c.setColorHexValue(colorCursor.getString(colorCursor.getColumnIndex("HEXVALUE")));
							c.setColorId(colorCursor.getString(colorCursor.getColumnIndex("COLORID")));
							c.setColorName(toCamelCase(colorCursor.getString(colorCursor.getColumnIndex(DBConstants.COLUMN_NAME2))));
							c.setGreenValue(colorCursor.getInt(colorCursor.getColumnIndex("GREENVALUE")));
							c.setRedValue(colorCursor.getInt(colorCursor.getColumnIndex("REDVALUE")));
							c.setRgbValue(colorCursor.getInt(colorCursor.getColumnIndex("RGBVALUE")));
							c.setSearchName(colorCursor.getString(colorCursor.getColumnIndex("SEARCH")));
				            // Only flavors that have the column read ISONECOATCOLOR; elsewhere the
				            // field keeps the model's default.
				            if(FlavorUtils.hasOneCoatCoatColumn()){
	                	          c.setIsOneCoatColor(colorCursor.getInt(colorCursor.getColumnIndex("ISONECOATCOLOR")));
				            }
					          aVector.add(c);
						}else{
							// Cells without a color get the shared EMPTY instance so that list
							// positions keep matching grid positions.
							aVector.add(BehrColor.EMPTY); //dummy color to represent empty
						}
						colorCursor.close();
					}
				}
				
			}

		}catch(Exception exception){
			exception.printStackTrace();
		}
		
		return aVector;
		}catch(Throwable undeclared){
			throw sneakyThrow(undeclared);
		}
	}
	
	/**
	 * This method returns the array list of BehrColor objects matching the color code with the color search name.
	 * @param {String}
	 * @return {ArrayList<BehrColor>}
	 */
	public ArrayList<BehrColor> getColorMatching(String searchedText){
		// Builds one SQL query that matches a color three ways: a partial SEARCH match limited to
		// rows whose new-color flag is 'true', an exact name match ignoring case, and an exact
		// COLORID match after normalising the text. The rows come back ordered by SEARCH and then
		// pass two filters.
		Util util = new Util();
		Cursor cursor = null;
		ArrayList<BehrColor> aVector = new ArrayList<BehrColor>(); 
		StringBuffer query = new StringBuffer();
		ArrayList<String> queryArgs = new ArrayList<String>();

		query.append("SELECT * FROM BEHRCOLOR");

        // When the flavor excludes them, IDs beginning with PPU are dropped from the partial match
        // only; the parentheses keep this limit and the new-color test off the name and COLORID
        // matches that follow.
        if (!FlavorUtils.excludePPUColors()) {
              		// SQLite matches column names without regard to case, so the lower-cased name
              		// reaches the same ISNEWCOLOR column.
              		query.append("  WHERE  ( SEARCH LIKE ? AND "+"ISNEWCOLOR".toLowerCase()+" = 'true' )");      
        } else {
              		query.append("  WHERE  ( SEARCH LIKE ? AND "+"ISNEWCOLOR".toLowerCase()+" = 'true' AND COLORID NOT LIKE 'PPU%' ) ");      
        }
        // The LIKE argument uses the text as typed, before any padding below changes searchedText;
        // a % or _ in the text acts as a LIKE wildcard.
        queryArgs.add("%" + searchedText + "%");
        query.append(" OR "+DBConstants.COLUMN_NAME2+" = ? COLLATE NOCASE "); 
        queryArgs.add(searchedText);

        Log.v("Color Match","searchedText : "+searchedText);

        // For text starting with PPU or MQ in any case, a single character after the first hyphen
        // is padded with a zero: "PPU12-3" looks up "PPU12-03", while "PPU12-13" and "MQ5" go
        // through unchanged.
        if (searchedText.toUpperCase().startsWith("PPU") || searchedText.toUpperCase().startsWith("MQ")) {
			Log.v("Color Match","Contains PPU or MQ");
	        if (searchedText.contains("-")) {
				Log.v("Color Match","Contains -");
		        if (searchedText.substring(searchedText.indexOf("-")+1, searchedText.length()).length() == 1) {
		        	Log.v("Color Match","Single digit : "+searchedText.substring(searchedText.indexOf("-")+1, searchedText.length()).length());
		        	searchedText = searchedText.substring(0, searchedText.indexOf("-")+1) + "0" + searchedText.substring(searchedText.indexOf("-")+1, searchedText.length());
		        	Log.v("Color Match","New searchText : "+searchedText);
		          query.append(" OR COLORID = ? COLLATE NOCASE ");					
		          queryArgs.add(searchedText);
		        } else {					
		        	Log.v("Color Match","Not a single digit : "+searchedText.substring(searchedText.indexOf("-")+1, searchedText.length()).length());
		          query.append(" OR COLORID = ? COLLATE NOCASE ");					
		          queryArgs.add(searchedText);
		        }					
		      }else{
				Log.v("Color Match","Does not contain -");
		          query.append(" OR COLORID = ? COLLATE NOCASE ");					
		          queryArgs.add(searchedText);
		      }

		    } else {
		      // Util.filterWhites picks this branch. With a hyphen, the character right after it
		      // is kept and a single remaining character gets a zero: for "YL-W4" the hyphen is at
		      // 2, index 4 on is "4", and "YL-W04" is searched. Text without a hyphen adds no
		      // COLORID clause at all.
		      if (util.filterWhites(searchedText)) {
		        if (searchedText.contains("-")) {
		          if (searchedText.substring(searchedText.indexOf("-")+2, searchedText.length()).length() == 1) {
		        	  searchedText = searchedText.substring(0, searchedText.indexOf("-")+2) + "0" + searchedText.substring(searchedText.indexOf("-")+2, searchedText.length());
		        	  Log.v("FilterWhites","newSearchStr : "+searchedText);
		            query.append(" OR COLORID = ? COLLATE NOCASE ");					
		            queryArgs.add(searchedText);
		          } else {
		            query.append(" OR COLORID = ? COLLATE NOCASE ");					
		            queryArgs.add(searchedText);
		          }
		        }
		      } else {
				Log.v("Color Match","Does not contain PPU or MQ");
		        query.append(" OR COLORID = ? COLLATE NOCASE ");					
		        queryArgs.add(searchedText);
		      }
		    }
		
		query.append(" order by SEARCH asc ");
		Log.v("FilterWhites","SQL query : "+query.toString());
		
		openDataBase();
		
		try{
			// Arguments bind in the order the placeholders were appended: the LIKE text, the name,
			// then the COLORID text when one was added.
			cursor = myDataBase.rawQuery(query.toString(), queryArgs.toArray(new String[0]));
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				for (int colorCount = 0; colorCount < cursor.getCount(); colorCount++) {
					String colorID = cursor.getString(cursor.getColumnIndex("COLORID"));
					// A row that Util.isToBeFiltered rejects or that the omit array lists is
					// skipped; the cursor advances in both branches so each row is read once.
					if (!util.isToBeFiltered(colorID) && !isToBeOmittedColorId(colorID)) {
					BehrColor c = new BehrColor();
					c.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
					c.setBlueValue(cursor.getInt(cursor.getColumnIndex("BLUEVALUE")));
					c.setColorChip(cursor.getInt(cursor.getColumnIndex("COLORCHIP")));
					c.setColorHexValue(cursor.getString(cursor.getColumnIndex("HEXVALUE")));
					c.setColorId(cursor.getString(cursor.getColumnIndex("COLORID")));
					c.setColorName(toCamelCase(cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2))));
					c.setGreenValue(cursor.getInt(cursor.getColumnIndex("GREENVALUE")));
					c.setRedValue(cursor.getInt(cursor.getColumnIndex("REDVALUE")));
					c.setRgbValue(cursor.getInt(cursor.getColumnIndex("RGBVALUE")));
					c.setSearchName(cursor.getString(cursor.getColumnIndex("SEARCH")));
					c.setNewColor(cursor.getString(cursor.getColumnIndex("ISNEWCOLOR")));
	               	if(FlavorUtils.hasOneCoatCoatColumn()){
	                	          c.setIsOneCoatColor(cursor.getInt(cursor.getColumnIndex("ISONECOATCOLOR")));
		                }
					aVector.add(c);
					cursor.moveToNext();
					} else {
						cursor.moveToNext();
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return aVector;
	}

	
	/**
	 * This method returns the palette information using the main color, sub type and palette type values.
	 * @param {int}, {int}, {int}
	 * @return {Palette}
	 */
	public Palette getPaletteData(int mainColor,int subType,int paletteType){
		// Matches the palette by main color PK, palette type id and sub type, all put into the
		// text as integers, and returns the first matching row or null. Errors outside the inner
		// try reach the caller through sneakyThrow.
		try{
		
		Cursor cursor = null;
		Palette palette = null ;
		
		openDataBase();
		
		try{
			Log.e("color id db:",mainColor+"");
			cursor = myDataBase.query("PALETTE", new String[]{"*"},"MAINCOLOR = " +mainColor+ " and PALETTETYPEID = "+paletteType+ " and SUBTYPE = " +subType,null,null,null,null,null);
            Log.i("Orin-j","Querying PALETTE");
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				
				// Corners map as MAINCOLOR top left, COLOR1 top right, COLOR2 bottom right and
				// COLOR3 bottom, the same mapping getPaletteDetail uses.
				palette = new Palette();
				palette.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
				palette.setColorBottom(cursor.getInt(cursor.getColumnIndex("COLOR3")));
				palette.setColorBottomRight(cursor.getInt(cursor.getColumnIndex("COLOR2")));
				palette.setColorTopLeft(cursor.getInt(cursor.getColumnIndex("MAINCOLOR")));
				palette.setColorTopRight(cursor.getInt(cursor.getColumnIndex("COLOR1")));
				palette.setMainColorCode(cursor.getString(cursor.getColumnIndex("MAINCOLORID")));
				palette.setPaletteType(cursor.getInt(cursor.getColumnIndex("PALETTETYPE")));
			}
			
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return palette ;
		}catch(Throwable undeclared){
			throw sneakyThrow(undeclared);
		}
	}
	

	/** 
	 * This method returns the color palette title for the respective section
	 * @param null
	 * @return {ArrayList<String>} object
	 */
	public ArrayList<String> getPaletteTitle(){
		
		// Uses the translated titles when TranslationUtils provides any, otherwise reads them from
		// PALETTETYPE; the translated list is fetched twice, once for this test and again for the
		// return.
		if(TranslationUtils.getPaletteTitle(myContext).isEmpty())
		
		{
			Log.v("key", "PaletteTitle is emapty");
		// Four slots preset to "" so a table with fewer than four types still yields four entries.
		ArrayList<String> aArrayListString = new ArrayList<String>(4);
		
		aArrayListString.add("");
		aArrayListString.add("");
		aArrayListString.add("");
		aArrayListString.add("");
		
		Cursor cursor = null;
		openDataBase();
		
		try{
			cursor  = myDataBase.query("PALETTETYPE", new String[]{"*"},null,null,null,null,"PALETTETYPEID ASC");
            Log.i("Orin-k","Querying PALETTETYPE");
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				for(int index = 0;index<cursor.getCount();index++){
					String str = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2));
					Log.v("key", str);
					// Rows in PALETTETYPEID order are placed out of order: the first into slot 0,
					// the second into slot 3, the third into slot 1, and the fourth and any later
					// ones into slot 2, the last of them winning. Types A, B, C and D therefore
					// give [A, C, D, B].
					if(index == 0){
						aArrayListString.set(0, str);
					}else if(index == 1){
						aArrayListString.set(3, str);
					}else if(index == 2){
						aArrayListString.set(1, str);
					}else{
						aArrayListString.set(2, str);
					}
					cursor.moveToNext();
				}
				
			}
			
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		return aArrayListString ;
		}
		else
		{
			Log.v("key", "PaletteTitle is emapty");
	        return TranslationUtils.getPaletteTitle(myContext);	
		}
	}

	/**
	 * This method returns the value specifying the color is mark as favorite or not.
	 * This method returns true if the color is set as favorite else returns false.
	 * @param {int}
	 * @return {boolean}
	 */
	public boolean checkIsFavoriteColor(int _id){
		
		// Only presence matters, so LIMIT 1 is enough; the id is quoted into the text.
		openDataBase();
		
		boolean value = false;
		Cursor cursor = null;
		
		try{
			cursor  = myDataBase.query("FAVORITECOLOR", new String[]{"*"},"COLOR='" +_id + "'",null, null, null, null, "1");
            Log.i("Orin-l","Querying FAVORITECOLOR");
			if(cursor != null && cursor.getCount() > 0){
				value = true;
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return value ;
	}

	/**
	 * This method returns the value specifying UPC is exist or not .
	 * This method returns true UPC existing else returns false.
	 * @param {String Upc}
	 * @return {boolean} if true Upc is existing or false upc is not exist 
	 */
	public boolean checkBrochureColorUpcExist(String Upc){
		
		openDataBase();
		
		boolean value = false;
		Cursor cursor = null;
		
		try{
			// The UPC is bound as an argument and matched exactly; LIMIT 1 stops at the first row.
			cursor = myDataBase.query("BROCHURECOLORINFO", new String[]{"*"},"UPC=?", new String[]{Upc}, null, null, null, "1");
            Log.i("Orin-m","Querying BROCHURECOLORINFO");
            Log.e("cursor:","" + (cursor != null));
			if(cursor != null && cursor.getCount()>0){
				value = true;
			}
			
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
 			} 
		}
		return value ;
	}
	/**
	 * This method returns the value specifying SwatchData is exist or not .
	 * This method returns true Is SwatchData existing else returns false.
	 * @param {String Upc}
	 * @return {boolean} if true is SwatchData existing or false SwatchData is not exist
	 */

	public boolean checkBrochureColorSwatchExist(String Upc)
	{
		// Tries an exact stripeBarcode match first and only then a substring search inside
		// stripeData; true when either finds a row. A % or _ in the UPC acts as a wildcard in the
		// second query.
		try
		{
		openDataBase();
		Cursor cursor = null;
		Cursor cursorStriped = null;
		boolean value = false;
		try
		{

			String selectStriped = "SELECT * FROM ColorSwatchData WHERE stripeData LIKE ?";

			String select = "SELECT * FROM ColorSwatchData WHERE stripeBarcode=?";
		cursor = myDataBase.rawQuery(select,new String[]{Upc});
        Log.i("Orin-n","Querying "+select);
		if (cursor != null && cursor.getCount() > 0)
		{
			value = true;
		}
		else
		{

			cursorStriped = myDataBase.rawQuery(selectStriped,new String[]{"%" + Upc + "%"});
            Log.i("Orin-o","Querying "+selectStriped);
			if (cursorStriped != null && cursorStriped.getCount() > 0)
			{
				value = true;
			}

		}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			{
				if (cursor != null)
				{
					cursor.close();
				}
				if (cursorStriped != null)
				{
					cursorStriped.close();
				}
			}

		}
		Log.e("stripe exist result:",value+"");
		return value;
		}
		catch (Throwable undeclared)
		{
			throw sneakyThrow(undeclared);
		}

	}
	/**
	 * This method returns the value specifying the palette is mark as favorite or not.
	 * This method returns true if the palette is set as favorite else returns false.
	 * @param {int}
	 * @return {boolean}
	 */
	public boolean checkIsFavoritePalette(int _id){
		
		// True when any FAVORITEPALETTE row holds this palette key; the key is quoted into the
		// text.
		openDataBase();
		
		boolean value = false;
		Cursor cursor = null;
		
		try{
			cursor  = myDataBase.query("FAVORITEPALETTE", new String[]{"*"},"PALETTE='" +_id+"'",null,null,null,null, "1");
            Log.i("Orin-p","Querying FAVORITEPALETTE");
			if(cursor != null && cursor.getCount() > 0 ){
				value = true;
			}
			
		}
		catch (Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return value ;
		
	}

	/**
	 * This method retrieves the current colors together with their r,g,b values
	 * @return {ArrayList<BehrColor>}
	 */
	public ArrayList<BehrColor> getBehrColorRGBs()
	{
		// Selects only new colors, with ISNEWCOLOR stored as 'TRUE' or 'true', and leaves out IDs
		// beginning with UL; the rest pass the same two filters as getColorMatching. The one-coat
		// flag is not read here.
		ArrayList<BehrColor> aArrayList = new ArrayList<BehrColor>();
		
		openDataBase();
		Util util = new Util();
		Cursor cursor = null;
		
		try{			
			cursor = myDataBase.rawQuery("SELECT PK, RGBVALUE,REDVALUE, BLUEVALUE, GREENVALUE, COLORCHIP, SEARCH, HEXVALUE, NAME, "+DBConstants.COLUMN_NAME2+", ISNEWCOLOR,COLORID  FROM BEHRCOLOR WHERE (ISNEWCOLOR ='TRUE' or ISNEWCOLOR ='true') and " +
					"COLORID NOT LIKE 'UL%'",null);
			if(cursor != null && cursor.getCount() > 0){				
				cursor.moveToFirst();
				for(int i = 0;i < cursor.getCount(); i++){
					BehrColor behrColorObj = new BehrColor();
					String colorName = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2));
					// fall back to the default name column when no localised name is present
					if (colorName == null) {
						colorName = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME1));
					}
					String colorID = cursor.getString(cursor.getColumnIndex("COLORID"));
					// A skipped row still needs the cursor to advance, or the loop would read the
					// same row on the next pass.
					if (util.isToBeFiltered(colorID) || isToBeOmittedColorId(colorID)) {
						cursor.moveToNext();					
					} else {
					
					behrColorObj.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
					behrColorObj.setBlueValue(cursor.getInt(cursor.getColumnIndex("BLUEVALUE")));
					behrColorObj.setColorChip(cursor.getInt(cursor.getColumnIndex("COLORCHIP")));
					behrColorObj.setColorHexValue(cursor.getString(cursor.getColumnIndex("HEXVALUE")));
					behrColorObj.setColorId(cursor.getString(cursor.getColumnIndex("COLORID")));
					behrColorObj.setColorName(toCamelCase(colorName));
					behrColorObj.setGreenValue(cursor.getInt(cursor.getColumnIndex("GREENVALUE")));
					behrColorObj.setRedValue(cursor.getInt(cursor.getColumnIndex("REDVALUE")));
					behrColorObj.setRgbValue(cursor.getInt(cursor.getColumnIndex("RGBVALUE")));
					behrColorObj.setSearchName(cursor.getString(cursor.getColumnIndex("SEARCH")));
					behrColorObj.setNewColor(cursor.getString(cursor.getColumnIndex("ISNEWCOLOR")));
					aArrayList.add(behrColorObj);
					cursor.moveToNext();
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return aArrayList;
	}


	/**
	 * Checks whether the color id is listed in the colors-to-omit resource array
	 * 
	 * @return boolean
	 */
	private boolean isToBeOmittedColorId(String colorId) {
		Log.v("Color Match", "Inside isToBeOmittedColorId");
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
		// Builds one model per FAVORITECOLOR row with its color key and date, then fills name,
		// RGB, hex and ID from the color row with that key, one extra query per favorite.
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
			// Closes the current per-favorite cursor when an exception left it open.
			if (myCursorBehrColor != null) {
				myCursorBehrColor.close();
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
		// Same field mapping as getFavoriteStores, with the row PK as store id; an exception
		// part-way returns the stores read so far.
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

						addFavoriteStore.setStoreId(myCursor.getInt(myCursor.getColumnIndex("PK")));

						addFavoriteStore.setAddres1(myCursor.getString(myCursor.getColumnIndex("ADDRESS1")));
						addFavoriteStore.setAreaCode(myCursor.getInt(myCursor.getColumnIndex("AREACODE")));
						addFavoriteStore.setCity(myCursor.getString(myCursor.getColumnIndex("CITY")));
						addFavoriteStore.setCountry(myCursor.getString(myCursor.getColumnIndex("COUNTRY")));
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
		// Returns 1 when the cursor from DBManagerDelegate has any row and 0 otherwise, also on
		// failure; the cursor is closed here, not by the delegate.
		Cursor myCursor = null;
		int resultStatus = 0;
		openDataBase();
		try {
			myCursor = DBManagerDelegate.checkStoreIsFavorite(storeLocatorModel, myDataBase);
			Log.i("Dev-t", "Querying " + "FAVORITESTORE");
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
		// Returns null both when no row has this PK and when the read fails.
		Cursor myCursor = null;
		PaintCalculationModel paintCalcModel = null;
		try {
			openDataBase();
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
		// Unlike the upgrade reader, this keeps the stored NAME of each calculation.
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
		// DATEADDED is the current time in milliseconds; insert returns -1 on failure, which
		// becomes false.
		long result = -1;
		try {
			openDataBase();
			ContentValues myContentValues = new ContentValues();
			myContentValues.put("COLOR", colorID);
			myContentValues.put("DATEADDED", new Date().getTime());
			result = myDataBase.insert("FAVORITECOLOR", null, myContentValues);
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
	 * Insert store locator model to Favorite table
	 * 
	 * @return boolean
	 */
	public boolean insertFavoriteStoreLocator(StoreLocatorModel storeLocatorModel) {
		// DATEADDED is set to now rather than taken from the model.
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
		// The next CALCNUMBER is one more than that of the last row the unordered query returns,
		// or 1 for an empty table; rows numbered 1, 2 and 5 with 5 last give 6. The model's own
		// name and number are replaced by this number.
		Cursor myCursor = null;
		long result = -1;
		try {
			openDataBase();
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
			// The stored name is the favorite_paint_calculations_name string, a space and the
			// number, e.g. that text followed by " 6".
			myContentValues.put("NAME", myContext.getString(R.string.favorite_paint_calculations_name) + " " + calcNumber);
			myContentValues.put("NEEDSTOUCHUP", paintCalculationModel.getIsTouchUp());
			myContentValues.put("NUMDOORS", paintCalculationModel.getDoors());
			myContentValues.put("NUMWINDOWS", paintCalculationModel.getWindows());
			myContentValues.put("ROOMLENGTH", paintCalculationModel.getRoomLength());
			myContentValues.put("ROOMSIZE", paintCalculationModel.getRoomSize());
			myContentValues.put("ROOMWIDTH", paintCalculationModel.getRoomWidth());
			myContentValues.put("CALCNUMBER", calcNumber);
			result = myDataBase.insert("FAVORITEPAINTCALC", null, myContentValues);
		} catch (Exception e) {
			e.printStackTrace();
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
		openDataBase();
		int result = 0;
		try {
			// Deletes every FAVORITECOLOR row with this key; true when at least one went.
			// openDataBase() sits outside the try here, so a failure to open reaches the caller.
			result = myDataBase.delete("FAVORITECOLOR", "(" + "COLOR" + "='" + colorID + "') ", null);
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
	 * Remove a store from the Favorite Location Table
	 * 
	 * @return boolean
	 */
	public boolean removeFavoriteStoreLocator(StoreLocatorModel storeLocatorModel) {
		int deletedStore = 0;
		boolean status = false;
		try {
			openDataBase();
			// The delete itself is left to DBManagerDelegate; the count of removed rows it returns
			// decides the result.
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
		// Updates the row whose PK is the model's id and sets DATEADDED to now; NAME and
		// CALCNUMBER are left alone. False when no row matched or the update threw.
		int success = 0;
		try {
			openDataBase();
			ContentValues myContentValues = new ContentValues();
			myContentValues.put("DATEADDED", new Date().getTime());
			myContentValues.put("ISMETRIC", paintCalculationModel.getIsMetric());
			myContentValues.put("ISVAULTEDCEILING", paintCalculationModel.getIsVaultedCeiling());
			myContentValues.put("NEEDSTOUCHUP", paintCalculationModel.getIsTouchUp());
			myContentValues.put("NUMDOORS", paintCalculationModel.getDoors());
			myContentValues.put("NUMWINDOWS", paintCalculationModel.getWindows());
			myContentValues.put("ROOMLENGTH", paintCalculationModel.getRoomLength());
			myContentValues.put("ROOMSIZE", paintCalculationModel.getRoomSize());
			myContentValues.put("ROOMWIDTH", paintCalculationModel.getRoomWidth());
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
		// Links a preview to a calculation by writing the calculation's key into the preview row;
		// the preview is read back only to be logged.
		int success = 0;
		try {
			openDataBase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("FAVORITEPAINTCALCULATION", favoritePaintCalculation);
			success = myDataBase.update("FAVORITEPAINTPREVIEW", contentValues, "PK=" + previewId, null);
			Log.e("opaint preivew data after updating data", "project id" + previewId);
			Log.e("opaint preivew data after updating data", "favPaintCalcId id" + favoritePaintCalculation);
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
	public boolean insertFavoritePalette(int paletteID) {
		// DATEADDED is now in milliseconds; -1 from insert or an exception gives false.
		long result = -1;
		try {
			openDataBase();
			ContentValues myContentValues = new ContentValues();
			myContentValues.put("PALETTE", paletteID);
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
	public boolean removeFavoritePalette(int paletteID) {
		// Deletes every favorite row for this palette key; true when any was removed.
		int result = 0;
		try {
			openDataBase();
			result = myDataBase.delete("FAVORITEPALETTE", "(" + "PALETTE" + "='" + paletteID + "') ", null);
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
		// Deletes by the favorite row's own key, not by store number.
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
		// True when the row with this key was removed.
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
		// Ordered by ROOMTYPEID; the image path here is read from a different column than the one
		// getRoomType uses.
		ArrayList<RoomType> roomTypeArray = new ArrayList<RoomType>();
		Cursor myCursor = null;
		try {
			openDataBase();
			myCursor = myDataBase.query("ROOMTYPE", new String[] { "*" }, null, null, null, null, "ROOMTYPEID ASC");
			Log.i("Dev-x", "Querying " + "ROOMTYPE");
			if (myCursor != null) {
				if (myCursor.getCount() > 0) {
					myCursor.moveToFirst();

					for (int i = 0; i < myCursor.getCount(); i++) {
						RoomType roomType = new RoomType();

						roomType.set_id(myCursor.getInt(myCursor.getColumnIndex("PK")));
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


	/***
	 * Gets the room type from the roomTypeId
	 * 
	 * @param roomTypeId
	 * @return
	 */
	public RoomType getRoomType(int roomTypeId) {
		// Returns an empty RoomType rather than null when no row matches.
		Cursor c = null;
		RoomType obj = new RoomType();
		try {
			openDataBase();
			String TableName = "ROOMTYPE";
			String RoomTypeWhere = "ROOMTYPEID";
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
		// Returns the PREVIEWROOM rows of one room type, ordered by PREVIEWROOMID, or an empty
		// list when none match or the read fails.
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
		// Also returns an empty object rather than null when nothing matches; the sort clause
		// orders at most the rows sharing this PK.
		Cursor c = null;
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
		// Only rows whose COLORNUMBER resolves to a color through getColorByColorId make it into
		// the list, and that color's name, run through toCamelCase once more, becomes the row's
		// name.
		Cursor c = null;
		ArrayList<BarcodeModel> list = new ArrayList<BarcodeModel>();
		try {
			openDataBase();

			String TableName = "BROCHURECOLORINFO";
			String upcColumn = "UPC";

			c = myDataBase.query(TableName, new String[] { "*" }, upcColumn + " = ?", new String[] { upc }, null, null, null);
			Log.v("Color Match", "Querying: " + TableName);
			Log.v("Color Match", "cursor count : " + c.getCount()); //$NON-NLS-1$
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();

				for (int i = 0; i < c.getCount(); i++) {
					Log.v("Color Match", "Inside for loop");
					BarcodeModel obj = new BarcodeModel();
					obj.setBrochureInfoId(c.getInt(c.getColumnIndex("PK")));
					obj.setColorNumber(c.getString(c.getColumnIndex("COLORNUMBER")));
					obj.setUpc(c.getString(c.getColumnIndex("UPC")));
					BehrColor behrColor = getColorByColorId(obj.getColorNumber());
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
		// Each favorite is expanded through getPaletteDataById, then _id is overwritten with the
		// FAVORITEPALETTE row's PK, while the palette's own PK goes into favPaletteColorId.
		// Favorites whose palette is gone are skipped.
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
	 * @param paletteId
	 * @return Palette object
	 */
	private Palette getPaletteDataById(int paletteId) {
		Cursor c = null;
		// This stays null when no PALETTE row has this PK or the load fails, so callers must check
		// for null. paletteId is matched against the palette's own key.
		Palette obj = null;
		try {
			openDataBase();
			String TableName = "PALETTE";
			String PK = "PK";

			c = myDataBase.query(TableName, new String[] { "*" }, PK + " = " + paletteId, null, null, null, null, null);
			Log.i("Marc-E", "Querying: " + TableName);

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				obj = new Palette();

				// The four corner colors are stored as hex strings through getHexColorFromColorID,
				// so a missing color becomes "000000"; those nested calls reuse myDataBase since
				// it is already open.
				obj.setPaletteColor1(getHexColorFromColorID(c.getInt(c.getColumnIndex("MAINCOLOR"))));
				obj.setPaletteColor2(getHexColorFromColorID(c.getInt(c.getColumnIndex("COLOR1"))));
				obj.setPaletteColor3(getHexColorFromColorID(c.getInt(c.getColumnIndex("COLOR2"))));
				obj.setPaletteColor4(getHexColorFromColorID(c.getInt(c.getColumnIndex("COLOR3"))));
				obj.setColorTopLeft(c.getInt(c.getColumnIndex("MAINCOLOR")));
				obj.setMainColorCode(c.getString(c.getColumnIndex("MAINCOLORID")));
				obj.setPaletteType(c.getInt(c.getColumnIndex("PALETTETYPE")));
				obj.setSubType(c.getInt(c.getColumnIndex("SUBTYPE")));
				obj.setPaletteTypeId(c.getInt(c.getColumnIndex("PALETTETYPEID")));
				// The type name comes from the translated title map keyed by type id, not from
				// PALETTETYPE.
				obj.setPaletteTypeName(getPaletteTypeName(c.getInt(c.getColumnIndex("PALETTETYPEID"))));
				// The palette's name is the name of its main color.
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
		// Returns null when the map has no entry for this id.
		return TranslationUtils.getPaletteTitleHashMap(myContext).get(paletteTypeId);
	}

	/***
	 * Get color by colorId
	 * 
	 * @param colorId
	 * @return BehrColor object
	 */
	public BehrColor getColorByColorId(String colorId) {
		Cursor c = null;
		BehrColor behrColor = null;
		// if the id starts with PPU or MQ, a single-digit suffix is padded with a 0 (ex 1 to 01, 2 to 02)
		if (colorId.toUpperCase().startsWith("PPU") || colorId.toUpperCase().startsWith("MQ")) {
			Log.v("Color Match", "Contains PPU or MQ");

			// "MQ7-2" becomes "MQ7-02"; IDs without a hyphen or with two or more characters after
			// it are searched as given.
			if (colorId.contains("-")) {
				Log.v("Color Match", "Contains -");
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
			String colorIdColumn = "COLORID";

			// Returns the first color whose COLORID equals the padded ID, or null when none does
			// or the read fails.
			c = myDataBase.query(TableName, new String[] { "*" }, colorIdColumn + " = ?", new String[] { colorId }, null, null, null);
			Log.i("Marc-G", "SELECT * FROM " + TableName + " WHERE " + colorIdColumn + " ='" + colorId + "'");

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
			// null means no BROCHUREINFO row has this UPC; the name column comes from a field that
			// is not final.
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
		// Keeps one RECENTCOLOR row per color: an existing one gets a fresh DATEADDED, otherwise a
		// row is inserted, so the latest use sorts first.
		try {
			openDataBase();
			ContentValues values = new ContentValues();
			values.put("COLOR", color);
			values.put("DATEADDED", new Date().getTime());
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
		// True when any RECENTCOLOR row holds this color key; false also when the query fails.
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
		// Newest eight by DATEADDED. Each key is expanded through getColorByID, which adds null
		// for a key with no color row.
		ArrayList<BehrColor> recentColors = new ArrayList<BehrColor>();
		Cursor cursor = null;
		try {
			openDataBase();
			Log.i("Dbg-J", "Querying: RECENTCOLOR");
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

		// Reads up to eight rows but adds only the first, so the list holds at most the newest
		// palette id.
		ArrayList<Integer> recentPalettes = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			openDataBase();
			cursor = myDataBase.query("RECENTPALETTE",
					new String[] { "*" }, null, null, null, null,
					"DATEADDED DESC", "8");
			Log.i("Dbg-K", "Querying: RECENTPALETTE");
			if (cursor != null & (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				recentPalettes.add(cursor.getInt(cursor.getColumnIndex("PALETTE")));
				cursor.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return recentPalettes;
	}

	// Get the color details by PK
	public BehrColor getColorByID(int colorId) {
		// Fills the same fields as getColorByColorId except the one-coat flag; null when no row
		// has this PK.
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
		// null when no color has this PK or the read fails.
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
		// The position is the 0-based rank among the newest eight, 0 being the newest; a color
		// older than those eight gives -1 even though its row exists.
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
					if (behrColor != null && behrColor.get_id() == id) {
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
		// No try here, so a database error reaches the caller; every row for this color key is
		// deleted.
		openDataBase();
		myDataBase.delete("RECENTCOLOR", "COLOR = " + pk, null);
	}
	
	// Get the palette details by PK
	public Palette getPaletteDetail(int paletteId) {
		// Same corner mapping as getPaletteData, looked up by the palette's PK instead of its
		// attributes.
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
	 * Room names act as the project key: returns the PK of the first preview with this name, or
	 * -1.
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
	
	public long saveRoomData(int previewType, ArrayList<BehrColor> colors,
			int palette, int room, String roomName, String roomDateString,
			String previewUrl, byte[] previewImage, byte[] thumbImage,
			long fpCalcId, boolean fromOldApp, String roomNameOld) {
		// Saves a project keyed by room name: an existing name updates every row with that name
		// and returns the PK isExistProject found, otherwise the new row's id is returned; -1 on
		// failure.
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
			values.put("PREVIEWIMAGE", previewImage);
			values.put("THUMBNAIL", thumbImage);
			values.put("FAVORITEPAINTCALCULATION", fpCalcId);
			values.put("ISFROMOLDAPP", (fromOldApp) ? 1 : 0);
			// For preview types 0 and 1 the first color goes to MAINCOLOR and the next ones to
			// COLOR1 onward; with three colors only MAINCOLOR, COLOR1 and COLOR2 are set, and on
			// an update the other slots keep their old values. An empty or null list throws here
			// and the catch returns -1.
			if (previewType == 1 || previewType == 0) {
				values.put("MAINCOLOR", colors.get(0).get_id());
				// Store at most seven additional colors as COLOR1..COLOR7
				for (int i = 1; (colors.size() > 8 ? i < 8 : i < colors.size()); i++) {
					values.put("COLOR" + i, colors.get(i).get_id());
				}
			} else {
				// Other types store only the first color, and none when the list is null or empty.
				if (colors != null && colors.size() > 0) {
					values.put("MAINCOLOR", colors.get(0).get_id());
				}
			}
			
			
			long pkId  = isExistProject(roomName);
			if (pkId != -1) {
				
				myDataBase.update("FAVORITEPAINTPREVIEW", values,
						"ROOMNAME = ?", new String[] { roomName });
				status= pkId;
			} else {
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
	 * Reads only the key, name and thumbnail of each project, enough for a list view.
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
		// Returns null when no row has this PK or the read fails.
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
				// Only 1 counts as true here, while getOldFavoritePreview treats any non-zero
				// value as true.
				model.setFromOldApp(cursor.getInt(cursor
						.getColumnIndex("ISFROMOLDAPP")) == 1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			model = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return model;
	}


	/**
	 * Exact match on stripeBarcode; the first row is used and null means none matched.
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
	 * Returns every swatch row, or the rows read so far when the read fails part-way.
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

		// Does nothing when the color already fills a slot. Otherwise the non-zero colors are
		// gathered in slot order, the new one appended, and up to eight written back from
		// MAINCOLOR on. MAINCOLOR 10, COLOR1 0, COLOR2 12 plus 15 gives [10, 12, 15]: MAINCOLOR
		// 10, COLOR1 12, COLOR2 15. With eight colors already, the new one is ninth and not
		// written.
		PaintPreviewModel data = getPreviewData(projectId);
		Log.e("addColorINProject", "data" + color);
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
			mColors.add(color);

			openDataBase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("MAINCOLOR", mColors.get(0));

			// Caps the write at MAINCOLOR plus COLOR1 to COLOR7; slots past the list keep their
			// old values.
			int size = mColors.size() > 8 ? 8 : mColors.size();
			for (int l = 1; l < size; l++) {
				mContentValues.put("COLOR" + l, mColors.get(l));
			}
			myDataBase.update("FAVORITEPAINTPREVIEW", mContentValues, "PK = " + projectId, null);
		}

	}

	public void removeColorINProject(int color, int projectId) {
		// Gathers the non-zero colors in slot order, drops the first copy of color, pads with
		// zeros to eight and writes all eight slots, so the remaining colors close up. [10, 12,
		// 15] without 12 becomes MAINCOLOR 10, COLOR1 15 and zeros after.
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
			// Integer.valueOf makes this remove by value; remove with an int would remove by
			// index.
			mColors.remove(Integer.valueOf(color));
		}

		// Zeros fill the tail so slots emptied by the shift are cleared on write.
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
		// Sets MAINCOLOR and COLOR1 to COLOR7 to 0 for this project.
		openDataBase();
		ContentValues mContentValues = new ContentValues();
		mContentValues.put("MAINCOLOR", 0);

		for (int l = 1; l < 8; l++) {
			mContentValues.put("COLOR" + l, 0);
		}
		myDataBase.update("FAVORITEPAINTPREVIEW", mContentValues, "PK = " + projectId, null);
	}

	/**
	 * Keeps one RECENTPALETTE row per palette: an existing one gets a fresh DATEADDED, otherwise a
	 * row is inserted.
	 */
	public void insertRecentPalette(int iD) {
		try {
			openDataBase();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("PALETTE", iD);
			long milliseconds = new Date().getTime();
			mContentValues.put("DATEADDED", milliseconds);
			boolean isFoundPalette = isExistPalette(iD);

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
	 * True when any RECENTPALETTE row holds this palette id; false also when the query fails.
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

		// True only when a row with this key was deleted.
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
		// When both tables have entries, the newer DATEADDED wins; an equal time picks the palette
		// because the comparison is strict.
		int[] mResult = { -1, -1 };

		ArrayList<BehrColor> mRecentColors = getRecentColors();
		ArrayList<Integer> mRecentPalettes = getRecentPalette();

		// first check a recent color or palette is available.
		if (mRecentColors.size() != 0 || mRecentPalettes.size() != 0) {

			if (mRecentColors.size() > 0 && mRecentPalettes.size() == 0) {
				mResult[0] = 0;
				mResult[1] = mRecentColors.get(0).get_id();

			} else if (mRecentColors.size() == 0 && mRecentPalettes.size() > 0) {
				mResult[0] = 1;
				mResult[1] = mRecentPalettes.get(0);
			} else {
				// check latest date added data.
				long colorTime = getRecentTableDataTimestamp(true);
				long palletTime = getRecentTableDataTimestamp(false);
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
	 * Returns the newest DATEADDED of the chosen table, or 0 when it is empty or the query fails.
	 */
	private long getRecentTableDataTimestamp(boolean isRecentColor) {
		Cursor mCursor = null;
		long timestamp = 0;

		try {
			openDataBase();
			Log.i("Dbg-V", "Querying: RECENTCOLOR");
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
		// The display name comes from a string resource when TranslationUtils maps the group id to
		// a non-zero resource id, otherwise from the group name column.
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

		// Same rule for titles: a non-zero resource id from TranslationUtils wins over the title
		// column. Rows come ordered by ORDERNO.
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

		// Returns the surfaces of one room ordered by SURFACEID, or an empty list when none match.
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
		// Every matching row overwrites the same model, so the last row in ORDERNO order wins;
		// unlike getRoomGroups the name is not translated, and an empty model comes back when
		// nothing matches.
		RoomGroupModel mRoomGroupModel = new RoomGroupModel();
		Cursor mCursor = null;
		try {
			openDataBase();

			mCursor = myDataBase.query("ROOMGROUP", new String[] { "*" }, "GROUPID = " + groupID, null, null, null,
					"ORDERNO ASC");
			Log.i("Dbg-Z", "Querying: ROOMGROUP");
			if ((mCursor != null) & (mCursor.getCount() > 0)) {
				mCursor.moveToFirst();
				for (int i = 0; i < mCursor.getCount(); i++) {
					mRoomGroupModel.setGroupID(mCursor.getInt(mCursor.getColumnIndex("GROUPID")));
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

		// Same pattern as getRoomGroup: the last matching row wins, the title is read from the
		// column untranslated, and an empty model means no match.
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


    /**
     * Table and column names. Most queries above write their names as literals, so changing a
     * constant changes only the places that use it. COLUMN_NAME1, COLUMN_NAME2,
     * COLUMN_BROCHUREINFO_BROCHURENAME, COLUMN_ROOM_GROUP_NAME and COLUMN_ROOM_SUB_GROUP_TITLE are
     * not final, and the queries read whatever they hold at call time.
     */
    public static final class DBConstants
    {
        public static final String TABLE_BEHRCOLOR = "BEHRCOLOR";
        public static final String TABLE_COLORARRANGEMENT = "COLORARRANGEMENT";

        public static final String COLUMN_PK = "PK";

        public static final String COLUMN_ROOM = "ROOM";
        public static final String COLUMN_PALETTE = "PALETTE";

        /**
         * Both name columns start as "NAME"; reassigning either moves every read that uses it to
         * another column.
         */
        public static String COLUMN_NAME1 = "NAME";
        public static String COLUMN_NAME2 = "NAME";

        public static final String COLUMN_SHADE = "SHADE";
        public static final String COLUMN_PALETTETYPE = "PALETTETYPE";

        public static final String COLUMN_COLOR = "COLOR";
        public static final String COLUMN_COLORID = "COLORID";
        public static final String COLUMN_IMAGEPATH = "IMAGEPATH";
        public static final String COLUMN_SIZEX = "SIZEX";
        public static final String COLUMN_SIZEY = "SIZEY";
        public static final String COLUMN_IMAGEPATH_IPAD = "IMAGEPATH_IPAD";
        public static final String COLUMN_THUMBNAILPATH_IPAD = "THUMBNAILPATH_IPAD";
        public static final String COLUMN_PREVIEWIMAGEPATH_IPAD = "PREVIEWIMAGEPATH_IPAD";
        public static final String COLUMN_PREVIEWIMAGEPATH = "PREVIEWIMAGEPATH";
        public static final String COLUMN_SIZEX_IPAD = "SIZEX_IPAD";
        public static final String COLUMN_SIZEY_IPAD = "SIZEY_IPAD";
        public static final String COLUMN_THUMBNAIL = "THUMBNAIL";
        public static final String COLUMN_PREVIEWIMAGE = "PREVIEWIMAGE";
        public static final String COLUMN_BEHRFILENAME = "BEHRFILENAME";
        public static final String COLUMN_DATEADDED = "DATEADDED";
        public static final String COLUMN_SEARCH = "SEARCH";
        public static final String COLUMN_COLORCATEGORY = "COLORCATEGORY";
        public static final String COLUMN_COLORCATEGORYID = "COLORCATEGORYID";
        public static final String COLUMN_SUBTYPE = "SUBTYPE";
        public static final String COLUMN_SUBTYPE_OLD = "ZSUBTYPE";
        public static final String COLUMN_FRENCHNAME = "FRENCHNAME";

        public static final String COLUMN_PALETTETYPEID = "PALETTETYPEID";
        public static final String COLUMN_DBMAPPINGNAME = "DBMAPPINGNAME";

        public static final String COLUMN_ISFROMOLDAPP = "ISFROMOLDAPP";

        public static final String TABLE_PALETTE = "PALETTE";
        public static final String TABLE_PALETTETYPE = "PALETTETYPE";
        public static final String TABLE_RECENTCOLOR = "RECENTCOLOR";
        public static final String TABLE_FAVORITECOLOR = "FAVORITECOLOR";
        public static final String TABLE_RECENTPALETTE = "RECENTPALETTE";

        public static final String COLUMN_COLORSWATCHDATA_PK = "id";
        public static final String COLUMN_COLORSWATCHDATA_STRIPEBARCODE = "stripeBarcode";
        public static final String COLUMN_COLORSWATCHDATA_STRIPEDATA = "stripeData";
        public static final String COLUMN_ROOMDATESTRING = "ROOMDATESTRING";
        public static final String COLUMN_NEWCOLOR = "ISNEWCOLOR";
        public static final String COLUMN_FAV_COLORID = "COLOR";
        public static final String COLUMN_FAV_COLORID_OLD = "ZCOLOR";
        public static final String COLUMN_FAV_COLOR_PK = "PK";
        public static final String COLUMN_FAV_COLOR_PK_OLD = "Z_PK";
        public static final String COLUMN_FAV_COLOR_DATE_ADDED = "DATEADDED";
        public static final String COLUMN_FAV_PALETTEID = "PALETTE";
        public static final String COLUMN_FAV_PALETTEID_OLD = "ZPALETTE";
        public static final String COLUMN_FAV_PALETTE_PK = "PK";
        public static final String COLUMN_FAV_COLOR_DATE_ADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITEPREVIEWIMAGE = "FAVORITEPREVIEWIMAGE";
        public static final String COLUMN_FAV_PALETE_DATE_ADDED = "DATEADDED";
        public static final String COLUMN_FAV_PALETE_DATE_ADDED_OLD = "ZDATEADDED";

        public static final String TABLE_BROCHUREINFO = "BROCHUREINFO";
        public static final String COLUMN_BROCHUREINFO_PK = "PK";
        public static final String COLUMN_BROCHUREINFO_UPC = "UPC";
        public static String COLUMN_BROCHUREINFO_BROCHURENAME = "BROCHURENAME";
        public static final String COLUMN_BROCHUREINFO_MATERIALNUMBER = "MATERIALNUMBER";
        public static final String COLUMN_BROCHUREINFO_UPCCANADA = "UPCCANADA";
        public static final String COLUMN_BROCHUREINFO_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_BROCHUREINFO_BROCHUREICON = "BROCHUREICON";

        public static final String TABLE_BROCHURECOLORINFO = "BROCHURECOLORINFO";
        public static final String COLUMN_BROCHURECOLORINFO_PK = "PK";
        public static final String COLUMN_BROCHURECOLORINFO_UPC = "UPC";
        public static final String COLUMN_BROCHURECOLORINFO_COLORNUMBER = "COLORNUMBER";
        public static final String COLUMN_BROCHURECOLORINFO_COLORNAME = "COLORNAME";
        public static final String COLUMN_COLOR1 = "COLOR1";
        public static final String COLUMN_COLOR2 = "COLOR2";
        public static final String COLUMN_COLOR3 = "COLOR3";
        public static final String COLUMN_COLOR4 = "COLOR4";
        public static final String COLUMN_COLOR5 = "COLOR5";
        public static final String COLUMN_COLOR6 = "COLOR6";
        public static final String COLUMN_COLOR7 = "COLOR7";

        //Table Names
        public static final String TABLE_BEHRCOLOR_OLD = "ZBEHRCOLOR";
        public static final String TABLE_COLORCATEGORY = "COLORCATEGORY";
        public static final String TABLE_FAVORITEPAINTPREVIEW = "FAVORITEPAINTPREVIEW";
        public static final String TABLE_FAVORITEPAINTPREVIEW_OLD = "ZFAVORITEPAINTPREVIEW";
        public static final String TABLE_FAVORITEPAINTCALC = "FAVORITEPAINTCALC";
        public static final String TABLE_FAVORITEPAINTCALC_OLD = "ZFAVORITEPAINTCALC";
        public static final String TABLE_FAVORITECOLOR_OLD = "ZFAVORITECOLOR";
        public static final String TABLE_FAVORITEPALETTE = "FAVORITEPALETTE";
        public static final String TABLE_FAVORITEPALETTE_OLD = "ZFAVORITEPALETTE ";
        public static final String TABLE_FAVORITESTORE = "FAVORITESTORE";
        public static final String TABLE_FAVORITESTORE_OLD = "ZFAVORITESTORE";
        public static final String TABLE_ROOMTYPE = "ROOMTYPE";
        public static final String TABLE_PREVIEWROOM = "PREVIEWROOM";
        public static final String TABLE_PREVIEWROOM_OLD = "ZPREVIEWROOM";
        //Common Columns
        public static final String COLUMN_PK_OLD = "Z_PK";
        //BEHRCOLOR
        public static final String COLUMN_PREVIEWURL = "PREVIEWURL";
        public static final String COLUMN_COLOR1_OLD = "ZCOLOR1";
        public static final String COLUMN_COLOR2_OLD = "ZCOLOR2";
        public static final String COLUMN_COLOR3_OLD = "ZCOLOR3";
        public static final String COLUMN_COLORID_OLD = "ZCOLORID";
        public static final String COLUMN_ISONECOATCOLOR = "ISONECOATCOLOR";
        //COLORCATEGORY
        public static final String COLUMN_COLORCHIP = "COLORCHIP";
        //FAVORITEPAINTCALC
        public static final String TABLE_COLORSWATCHDATA = "ColorSwatchData";
        public static final String COLUMN_ROOM_OLD = "ZROOM";
        public static final String COLUMN_PALETTETYPEID_OLD = "ZPALETTETYPEID";
        public static final String COLUMN_MAINCOLORID_OLD = "ZMAINCOLORID";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMWIDTH = "ROOMWIDTH";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMLENGTH = "ROOMLENGTH";
        public static final String COLUMN_DATEADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITEPAINTCALC_ISMETRIC = "ISMETRIC";
        public static final String COLUMN_FAVORITEPAINTCALCULATION = "FAVORITEPAINTCALCULATION";

        public static final String COLUMN_GREENVALUE = "GREENVALUE";
        public static final String COLUMN_BLUEVALUE = "BLUEVALUE";
        public static final String COLUMN_RGBVALUE = "RGBVALUE";
        public static final String COLUMN_MUTEDCOLOR = "MUTEDCOLOR";
        public static final String COLUMN_SHADEDCOLOR = "SHADEDCOLOR";
        public static final String COLUMN_HEXVALUE = "HEXVALUE";
        public static final String COLUMN_REDVALUE = "REDVALUE";

        public static final String COLUMN_MAINCOLOR = "MAINCOLOR";
        public static final String COLUMN_MAINCOLOR_OLD = "ZMAINCOLOR";

        public static final String COLUMN_ROW = "ROW";
        public static final String COLUMN_COLUMN = "COLUMN";
        public static final String COLUMN_ORDER = "ORDERNO";

        public static final String TABLE_ROOM_GROUP = "ROOMGROUP";
        public static final String COLUMN_ROOM_GROUP_ID = "GROUPID";
        public static String COLUMN_ROOM_GROUP_NAME = "GROUPNAME";
        public static final String COLUMN_ROOM_GROUP_SPANISH_GROUP_NAME = "SPANISHGROUPNAME";
        public static final String COLUMN_ROOM_GROUP_IS_EXTERIOR = "ISEXTERIOR";

        public static final String TABLE_PALETTE_OLD = "ZPALETTE";
        public static final String COLUMN_PALETTE_OLD = "ZPALETTE";
        public static final String COLUMN_PALETTE_PK_OLD = "Z_PK";
        public static final String COLUMN_PALETTE_PK = "PK";

        public static final String COLUMN_NAME_OLD = "ZNAME";

        public static final String COLUMN_MAINCOLORID = "MAINCOLORID";
        public static final String COLUMN_PURECOLOR = "PURECOLOR";
        public static final String COLUMN_ROOMNAME = "ROOMNAME";
        public static final String COLUMN_ROOMTYPE = "ROOMTYPE";
        public static final String COLUMN_ROOMTYPEID = "ROOMTYPEID";

        public static final String COLUMN_PREVIEWTYPE = "PREVIEWTYPE";
        public static final String COLUMN_PREVIEWROOMID = "PREVIEWROOMID";

        public static final String TABLE_ROOM_SUB_GROUP = "ROOMSUBGROUP";
        public static String COLUMN_ROOM_SUB_GROUP_TITLE = "ROOMTITLE";
        public static final String COLUMN_ROOM_SUB_GROUP_GROUP_ID = "GROUPID";
        public static final String COLUMN_ROOM_SUB_GROUP_ID = "ROOMID";
        public static final String COLUMN_ROOM_SUB_GROUP_BASE_IMG = "BASEIMAGE";
        public static final String COLUMN_ROOM_SUB_GROUP_SHADOW_MAP = "SHADOWMAP";
        public static final String COLUMN_ROOM_SUB_GROUP_COMPARE_BASE = "COMPAREBASE";
        public static final String COLUMN_ROOM_SUB_GROUP_COMPARE_PAINTABLE = "COMPAREPAINTABLE";
        public static final String COLUMN_ROOM_SUB_GROUP_COMPARE_SHADOW = "COMPARESHADOW";

        public static final String TABLE_ROOM_SUB_GROUP_SURFACE = "ROOMSUBGROUPSURFACE";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_SUBGROUP_ID = "ROOMID";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_SURFACE_ID = "SURFACEID";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_X = "X";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_Y = "Y";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_PAINTABLE_IMAGE = "PAINTABLEAREAIMAGE";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_OVERLAY_IMAGE = "OVERLAYIMAGE";

        public static final String COLUMN_COLUMNCOUNT = "COLUMNCOUNT";
        public static final String COLUMN_ROWCOUNT = "ROWCOUNT ";

        public static final String COLUMN_THUMBIMAGE_OLD = "ZTHUMBIMAGE";
        public static final String COLUMN_PREVIEWIMAGE_OLD = "ZPREVIEWIMAGE";

        public static final String COLUMN_FAVORITEPAINTCALC_PK = "PK";
        public static final String COLUMN_FAVORITEPAINTCALC_PK_OLD = "Z_PK";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMSIZE = "ROOMSIZE";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMSIZE_OLD = "ZROOMSIZE";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMDOORS = "NUMDOORS";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMDOORS_OLD = "ZNUMDOORS";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMWINDOWS = "NUMWINDOWS";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMWINDOWS_OLD = "ZNUMWINDOWS";
        public static final String COLUMN_FAVORITEPAINTCALC_NEEDSTOUCHUP = "NEEDSTOUCHUP";
        public static final String COLUMN_FAVORITEPAINTCALC_NEEDSTOUCHUP_OLD = "ZNEEDSTOUCHUP";
        public static final String COLUMN_FAVORITEPAINTCALC_ISVAULTEDCEILING = "ISVAULTEDCEILING";
        public static final String COLUMN_FAVORITEPAINTCALC_ISVAULTEDCEILING_OLD = "ZISVAULTEDCEILING";
        public static final String COLUMN_FAVORITEPAINTCALC_NAME = "NAME";
        public static final String COLUMN_FAVORITEPAINTCALC_DATEADDED = "DATEADDED";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMWIDTH_OLD = "ZROOMWIDTH";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMLENGTH_OLD = "ZROOMLENGTH";
        public static final String COLUMN_FAVORITEPAINTCALC_ISMETRIC_OLD = "ZISMETRIC";
        public static final String COLUMN_FAVORITEPAINTCALC_CALCNUMBER = "CALCNUMBER";
        public static final String COLUMN_FAVORITEPAINTCALC_DATEADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITESTORE_AREACODE = "AREACODE";
        public static final String COLUMN_FAVORITESTORE_STORENUMBER = "STORENUMBER";
        public static final String COLUMN_FAVORITESTORE_PK = "PK";
        public static final String COLUMN_FAVORITESTORE_PK_OLD = "Z_PK";
        public static final String COLUMN_FAVORITESTORE_ADDRESS1 = "ADDRESS1";
        public static final String COLUMN_FAVORITESTORE_ADDRESS1_OLD = "ZADDRESS1";
        public static final String COLUMN_FAVORITESTORE_ADDRESS2 = "ADDRESS2";
        public static final String COLUMN_FAVORITESTORE_ADDRESS2_OLD = "ZADDRESS2";
        public static final String COLUMN_FAVORITESTORE_CITY = "CITY";
        public static final String COLUMN_FAVORITESTORE_CITY_OLD = "ZCITY";
        public static final String COLUMN_FAVORITESTORE_COUNTRY = "COUNTRY";
        public static final String COLUMN_FAVORITESTORE_COUNTRY_OLD = "ZCOUNTRY";
        public static final String COLUMN_FAVORITESTORE_DATEADDED = "DATEADDED";
        public static final String COLUMN_FAVORITESTORE_DATEADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITESTORE_LATITUDE = "LATITUDE";
        public static final String COLUMN_FAVORITESTORE_LATITUDE_OLD = "ZLATITUDE";
        public static final String COLUMN_FAVORITESTORE_LONGITUDE = "LONGITUDE";
        public static final String COLUMN_FAVORITESTORE_LONGITUDE_OLD = "ZLONGITUDE";
        public static final String COLUMN_FAVORITESTORE_PHONE = "PHONE";
        public static final String COLUMN_FAVORITESTORE_PHONE_OLD = "ZPHONE";
        public static final String COLUMN_FAVORITESTORE_STATE = "STATE";
        public static final String COLUMN_FAVORITESTORE_STATE_OLD = "ZSTATE";
        public static final String COLUMN_FAVORITESTORE_STORENAME = "STORENAME";
        public static final String COLUMN_FAVORITESTORE_STORENAME_OLD = "ZSTORENAME";
        public static final String COLUMN_FAVORITESTORE_STORENUMBER_OLD = "ZSTORENUMBER";
        public static final String COLUMN_FAVORITESTORE_AREACODE_OLD = "ZAREACODE";
        public static final String COLUMN_FAVORITESTORE_ZIP = "ZIP";
        public static final String COLUMN_FAVORITESTORE_ZIP_OLD = "ZZIP";

        //For iPad
        public static final String COLUMN_SCENE7NAME_IPAD = "SCENE7NAME_IPAD";
        public static final String COLUMN_SCENE7NAME = "SCENE7NAME";

    }

    /**
     * Left empty: the schema comes from the copied asset, which createDataBase writes over the
     * file the helper created.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {


    }


    /**
     * Sets ISONECOATCOLOR on color rows: 1 when the COLORID equals, ignoring case, an entry of the
     * oneCoatFamilies array in the one_coat_family raw resource, otherwise 0.
     */
    public void addOneCoatData()
    {
        //read assets one_coat json
        //update one coat column in color table
        Cursor cursor = null;
        try
        {
            InputStream inStream = myContext.getResources().openRawResource(
                    myContext.getResources().getIdentifier("one_coat_family",
                            "raw", myContext.getPackageName()));
            byte[] buffer = new byte[inStream.available()];
            inStream.read(buffer);
            inStream.close();
            String json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("oneCoatFamilies");
            openDataBase();
            cursor = myDataBase.rawQuery("SELECT * FROM " + DBConstants.TABLE_BEHRCOLOR, null);
            Log.i("Tracer-1", "Querying :" + DBConstants.TABLE_BEHRCOLOR);
            if (null != cursor && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    String colorId = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_COLORID));
                    int rowPk = cursor.getInt(cursor.getColumnIndex(DBConstants.COLUMN_PK));
                    // For each color the list is scanned in order, with one row update per entry
                    // reached: a non-match writes 0, a match writes 1 and stops. For list [A, B]
                    // and color B the row is written 0 and then 1; a color in no entry is written
                    // 0 once per entry. An empty array leaves the column as it was.
                    for (int j = 0; j < array.length(); j++)
                    {
                        String colorIdFromJson = array.getString(j);
                        ContentValues values = new ContentValues();
                        boolean isOneCoat = colorId.equalsIgnoreCase(colorIdFromJson);
                        if (isOneCoat)
                        {
                            values.put(DBConstants.COLUMN_ISONECOATCOLOR, 1);
                            Log.v("OneCoatColors", "Colorid : " + colorId + " is one coat");
                        }
                        else
                        {
                            values.put(DBConstants.COLUMN_ISONECOATCOLOR, 0);
                            Log.v("OneCoatColors", "Colorid : " + colorId + " is not one coat");
                        }
                        myDataBase.update(DBConstants.TABLE_BEHRCOLOR, values, DBConstants.COLUMN_PK + "=" + rowPk, null);
                        // a match must not be overwritten by later entries of the list
                        if (isOneCoat)
                        {
                            break;
                        }
                    }
                    cursor.moveToNext();
                }
            }
            // Reached only when the whole pass finished without an exception, so a failed run
            // leaves the preference unchanged.
            new FunctionPreference(myContext).setIsFirstShown(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
    }
}
