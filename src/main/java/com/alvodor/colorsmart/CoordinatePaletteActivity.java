/*
 * Shows one color's swatch, code and name, and lists its coordinating palettes. onCreate reads the
 * color id, code and name from the launching intent and gets the shared database manager before
 * starting LoadPaletteTask, because the task's background work reads colorId and dbManager. The
 * task fills the palette list off the UI thread and attaches the adapter when it finishes.
 * onResume fills in the header, and onDestroy stops a task that has not finished. On flavors that
 * support it, an indicator opens a one-coat info dialog.
 */
package com.alvodor.colorsmart;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvodor.colorsmart.adapter.CoordinatedPaletteAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.BaseAsyncTask;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.preference.FunctionPreference;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.util.ArrayList;

public class CoordinatePaletteActivity extends ChildNavigationDrawerBaseActivity {
	private ImageView imgColor;
	private TextView txtColorCode;
	private TextView txtColorName;
	private ListView listViewPalette;

	private DatabaseManager dbManager;
    public String colorCode;
    public String colorName;
    public int colorId;
	private LoadPaletteTask loadPaletteTask;
    public int isOneCoatColorFlag = 0;
    private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_coordinated_palette, null, false);
		replaceView(view);

		initViews();

		colorId = getIntent().getIntExtra(Constants.EXTRA_COLOR_ID, 0);
		colorCode = getIntent().getStringExtra(Constants.EXTRA_COLOR_CODE);
		colorName = getIntent().getStringExtra(Constants.EXTRA_COLOR_NAME);
		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();

        // Must run after colorId and dbManager are assigned above, since doInBackground reads
        // both.
        loadPaletteTask = new LoadPaletteTask(this);
        loadPaletteTask.execute();

        if (FlavorUtils.hasOneCoatCoatColumn()) {
            isOneCoatColorFlag = getIntent().getIntExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, 0);
            ImageView oneCoatIndicator = (ImageView) view.findViewById(R.id.oneCoatIndicator);
            // Only a flag value of exactly 1 shows the indicator. A missing extra defaults to 0
            // and hides it.
            if (isOneCoatColorFlag == 1)
                oneCoatIndicator.setVisibility(View.VISIBLE);
            else
            	oneCoatIndicator.setVisibility(View.GONE);

            oneCoatIndicator.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Util util = new Util();
						new FunctionPreference(CoordinatePaletteActivity.this);
						
							// A new dialog is created only when none exists or the previous one
							// was dismissed, so repeated taps do not stack dialogs.
							if (dialog == null || !dialog.isShowing())
								dialog = util
										.showOneCoatMarqueeColorAlertMessage(CoordinatePaletteActivity.this);
						
					}
				});
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Coordinate Palette");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Coordinate Palette");
	}
	
	private void initViews() {
		imgColor = (ImageView) findViewById(R.id.activity_coordinated_palette_imgColor);
		txtColorCode = (TextView) findViewById(R.id.activity_coordinated_palette_txtColorCode);
		txtColorName = (TextView) findViewById(R.id.activity_coordinated_palette_txtColorName);
		listViewPalette = (ListView) findViewById(R.id.activity_coordinated_palette_listPalette);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(R.string.activity_coordinated_palette_title);
        // The stored hex is prefixed with '#' for Color.parseColor, which throws
        // IllegalArgumentException if the result is not a valid color string.
        imgColor.setBackgroundColor(Color.parseColor("#" + dbManager.getHexColorFromColorID(colorId)));
		// Requires the EXTRA_COLOR_CODE and EXTRA_COLOR_NAME extras to be present, since both
		// strings are trimmed without a null check.
		txtColorCode.setText(colorCode.trim());
		txtColorName.setText(Util.getCapitalizedString(colorName).trim());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a PENDING or RUNNING task is stopped. cancel(true) also interrupts the background
		// thread if it is mid-query.
		if(loadPaletteTask != null && (loadPaletteTask.getStatus() == AsyncTask.Status.RUNNING 
				|| loadPaletteTask.getStatus() == AsyncTask.Status.PENDING)) {
			// detach the unfinished task from this activity and cancel it
			loadPaletteTask.detach();
			loadPaletteTask.cancel(true);
		}

	}
	
	/**
	 * Load Palette Task
	 */
	private class LoadPaletteTask extends BaseAsyncTask {
		/**
		 * Holds four slots, each an array of two palettes, in the order the adapter shows them.
		 */
		final ArrayList<Palette[]> listPalette = new ArrayList<Palette[]>(4);

		public LoadPaletteTask(Activity activity) {
			super(activity);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Four null placeholders are added first so that set() can place groups by index, in
			// an order different from the order they are loaded.
			listPalette.add(null);
			listPalette.add(null);
			listPalette.add(null);
			listPalette.add(null);
			for(int i = 1 ; i <= 4; i++) {
				Palette[] palettes = new Palette[2];
				for(int j = 0 ; j <= 1; j++) {
					// Each group i from 1 to 4 loads two palettes, with j = 0 and j = 1 passed as
					// the second argument and i as the third.
					palettes[j] = dbManager.getPaletteData(colorId, j, i);
				}
				// Groups are placed so the list shows them in the order 1, 3, 4, 2. For example, i
				// = 2 goes to slot 3 (last) and i = 3 goes to slot 1.
				if(i == 1) {
					listPalette.set(0, palettes);
				}else if(i == 2) {
					listPalette.set(3, palettes);					
				}else if(i == 3) {
					listPalette.set(1, palettes);					
				}else {
					listPalette.set(2, palettes);					
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {	
			// Runs on the UI thread after loading finishes, so the list view is touched only here
			// and never from doInBackground.
			listViewPalette.setAdapter(new CoordinatedPaletteAdapter(CoordinatePaletteActivity.this, listPalette, dbManager.getPaletteTitle()));
			super.onPostExecute(result);
		}
	}
}
