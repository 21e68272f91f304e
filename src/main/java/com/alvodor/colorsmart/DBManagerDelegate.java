/*
 * Two static helpers run queries on the FAVORITESTORE table of a database supplied by the caller,
 * matching rows by the store number.
 */
package com.alvodor.colorsmart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvodor.colorsmart.model.StoreLocatorModel;

public class DBManagerDelegate {

	public static Cursor checkStoreIsFavorite(StoreLocatorModel storeLocatorModel, SQLiteDatabase database) {
		String strQuery = "STORENUMBER=?";
		String[] selectionArgs = { String.valueOf(storeLocatorModel.getStoreNumber()) };
		String[] columns = { "*" };

		// The limit "1" returns at most one row. The caller owns the returned cursor and must
		// close it.
		return database.query("FAVORITESTORE", columns, strQuery, selectionArgs, null, null, "1");
	}

	public static int removeFavoriteStoreLocator(StoreLocatorModel storeLocatorModel, SQLiteDatabase database) {
		String strQuery = "(STORENUMBER=?) ";
		String[] selectionArgs = { String.valueOf(storeLocatorModel.getStoreNumber()) };

		// Returns the number of rows removed, which is 0 if the store was not saved as a favorite.
		return database.delete("FAVORITESTORE", strQuery, selectionArgs);
	}

}
