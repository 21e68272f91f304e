package com.alvodor.colorsmart.common;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Background task bound to the activity that started it. detach() drops that activity, so a task
 * that outlives its screen no longer touches it.
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void> {

	private Activity activity;

	public BaseAsyncTask(Activity activity) {
		this.activity = activity;
	}

	public void detach() {
		activity = null;
	}
}
