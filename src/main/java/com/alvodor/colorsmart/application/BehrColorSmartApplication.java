package com.alvodor.colorsmart.application;

import android.app.Application;

import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.preference.FunctionPreference;

import java.io.IOException;

/**
 * Holds the one DatabaseManager of the app. The bundled database is copied (or upgraded) when the
 * app starts, and its one-coat marks are filled on the first run.
 */
public class BehrColorSmartApplication extends Application {

	private DatabaseManager dbManager;

	@Override
	public void onCreate() {
		super.onCreate();
		dbManager = new DatabaseManager(this);
		try {
			dbManager.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (new FunctionPreference(this).getIsFirstShown()) {
			dbManager.addOneCoatData();
		}
	}

	public DatabaseManager getDbManager() {
		return dbManager;
	}
}
