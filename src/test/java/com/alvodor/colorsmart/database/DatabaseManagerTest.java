/*
 * Checks, under Robolectric, that the colour database copied from the app's assets at start has
 * the bundled rows and version, that a favourite colour can be added and removed, and that a file
 * with a lower version is replaced while favourites and projects survive. Each test takes its
 * DatabaseManager from the application. The upgrade test must close that manager before editing
 * the file directly, then open a fresh manager and call createDataBase.
 */
package com.alvodor.colorsmart.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.model.BehrColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	/**
	 * Robolectric builds the application before each test, so its manager has already copied the
	 * database by the time a test body runs.
	 */
	private final BehrColorSmartApplication app = (BehrColorSmartApplication) RuntimeEnvironment.getApplication();

	@Test
	public void startCopiesTheBundledDatabase() {
		// the application copied the asset when it started; a second createDataBase keeps it
		assertEquals(8, app.getDbManager().getCategoryList().size());
		File file = app.getDatabasePath(app.getString(R.string.DB_NAME));
		assertTrue(file.exists());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// 38 is the bundled file's version; the upgrade test sets 37 so the copy on disk looks
		// older than the asset.
		assertEquals(38, db.getVersion());
		db.close();
	}

	@Test
	public void favoriteColorIsStoredAndRemoved() {
		DatabaseManager dbManager = app.getDbManager();
		// Colour key 3 is the swatch that the favourites list later reads back as R111-3.
		assertFalse(dbManager.checkIsFavoriteColor(3));
		assertTrue(dbManager.insertFavoriteColor(3));
		assertTrue(dbManager.checkIsFavoriteColor(3));
		ArrayList<BehrColor> favorites = dbManager.getFavoriteColors();
		assertEquals(1, favorites.size());
		assertEquals("R111-3", favorites.get(0).getColorId());
		assertTrue(dbManager.removeFavoriteColor(3));
		assertFalse(dbManager.checkIsFavoriteColor(3));
	}

	@Test
	public void upgradeReplacesTheFileAndKeepsFavorites() throws Exception {
		DatabaseManager dbManager = app.getDbManager();
		// The favourite and the Den project are written before the upgrade so the test can check
		// that both are carried over.
		dbManager.insertFavoriteColor(3);
		// a new project, with no old name and no preview URL yet
		dbManager.saveRoomData(2, null, 0, 1, "Den", "", null, null, null, 0, false, null);
		// Closed first, so the file is changed directly below and not through the open manager.
		dbManager.close();
		// an older file: lower version, a favorite, and a catalogue row the new file has again
		File file = app.getDatabasePath(app.getString(R.string.DB_NAME));
		SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Dropping category 8 and lowering the version to 37 makes an older copy; a correct
		// upgrade brings the row back from the asset, giving 8 categories again.
		old.delete("COLORCATEGORY", "PK = 8", null);
		old.setVersion(37);
		old.close();

		// The new manager sees version 37 below the bundled 38, so createDataBase must replace the
		// file and still keep the user rows.
		DatabaseManager upgraded = new DatabaseManager(app);
		upgraded.createDataBase();

		assertEquals(8, upgraded.getCategoryList().size());
		ArrayList<BehrColor> favorites = upgraded.getFavoriteColors();
		assertEquals(1, favorites.size());
		assertEquals("R111-3", favorites.get(0).getColorId());
		// isExistProject answers -1 for a name it cannot find.
		assertTrue(upgraded.isExistProject("Den") != -1);
		upgraded.close();
	}
}
