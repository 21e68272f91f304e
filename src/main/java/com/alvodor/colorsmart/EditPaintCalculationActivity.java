/*
 * Lets the user describe a room (size preset, unit, door and window counts, length, width,
 * touch-up and vaulted-ceiling switches) and turns those inputs into paint amounts for walls,
 * doors, trim and ceiling. onCreate either restores a saved PaintCalculationModel through setData
 * or loads the small metric preset through refreshView. Button clicks pass through onClick to
 * setButtonState, which highlights buttons, records the room, size code and unit, and reloads
 * presets. Seek bar moves update the value text views, and calcPaint later reads those text views
 * back, builds a new model and hands it to PaintCalculationResultActivity before finishing. A
 * broadcast receiver lets other screens close this one.
 */
package com.alvodor.colorsmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.tagmanager.Utils;

/**
 * Acts as the listener for its own widgets, so a single onClick and a single onProgressChanged
 * dispatch on view id for every button and seek bar.
 */
public class EditPaintCalculationActivity extends ChildNavigationDrawerBaseActivity
		implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Holds the model passed in the intent while the screen opens for editing, and is replaced by
	 * a fresh model on each calcPaint run.
	 */
	private PaintCalculationModel paintCalculationModel;
	private SeekBar seekBarDoors, seekBarRoomLength, seekBarRoomWidth,
			seekBarWindows;
	private TextView txtLblRoomWidth, txtLblRoomLength;

	private Button btnStandard, btnMetric;
	private Button btnCustom, btnLarge, btnMedium, btnSmall, btnCalculate;

	/**
	 * Parsed from the four text views in calcPaint; when the unit is metric, length and width are
	 * converted to feet there, so after a calculation they hold feet.
	 */
	private double doors, roomLength, roomWidth, windows;

	/**
	 * Exact length and width shown in the text views; the bars hold only whole numbers, so a
	 * stored 3.6 sits on its bar as 4 while this field keeps 3.6.
	 */
	private double roomLengthSeekValue, roomWidthSeek;
	/**
	 * Compared with the metric label string in refreshView and calcPaint, and any other value
	 * takes the standard branch.
	 */
	private String selectedUnit;
	/**
	 * View id of the selected room-size button, which refreshView switches on.
	 */
	private int selectedRoomTypeId;
	/**
	 * Size code written to the model: 1 small, 2 medium, 3 large, 4 custom, as set in
	 * setButtonState and read back in setData.
	 */
	private int roomSize = 1;
	private Switch toggleTouchUpPaint, toggleVaultedCeiling;

	/**
	 * Copied from the two switches at the start of each calcPaint run.
	 */
	private boolean isTouchUpPaint, isVaulted;
	/**
	 * Not reassigned in the shown code, so the trim and ceiling factors in calcPaint stay at 1.
	 */
	private boolean hasTrim = true, hasCeiling = true;
	private TextView txtDoorSeek, txtWindowsSeek, txtRoomLengthSeek,
			txtRoomWidthSeek;

	/**
	 * Database id taken from an incoming model and written into every model calcPaint builds; it
	 * stays 0 when no model was passed.
	 */
	private int id = 0;

	/**
	 * While true, setButtonState only records choices and recolours buttons, so setData can replay
	 * saved choices without the switches being cleared or the loaded values being replaced by
	 * presets.
	 */
	private boolean isFromOnCreate = false;

	private FinishActivityReceiver mReceiver;

	/**
	 * Custom BroadcastReceiver that finishes this activity when the finish
	 * broadcast is received
	 * 
	 */
	private class FinishActivityReceiver extends BroadcastReceiver {

		/**
		 * Any broadcast matching the action registered in onCreate closes the screen, whatever its
		 * extras.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	}

	/**
	 * Created while the activity is built, so it posts to the main thread, and posted runnables
	 * run after the current seek bar callback returns.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View child = inflater.inflate(R.layout.fragment_paint_calculator, null,
				false);

		// Registered here and unregistered in onDestroy, so the receiver stays active for the
		// whole life of the activity.
		mReceiver = new FinishActivityReceiver();

		IntentFilter mIntentFilter = new IntentFilter();
		// The action is the package name plus a fixed suffix, so only broadcasts sent with exactly
		// that string match.
		mIntentFilter.addAction(getPackageName() + ".finish_paint_calc");
		registerReceiver(mReceiver, mIntentFilter);
		replaceView(child);

		seekBarDoors = (SeekBar) findViewById(R.id.fragment_paint_calc_seekBarDoors);
		seekBarRoomLength = (SeekBar) findViewById(R.id.fragment_paint_calc_seekBarRoomLength);
		seekBarRoomWidth = (SeekBar) findViewById(R.id.fragment_paint_calc_seekBarRoomWidth);
		seekBarWindows = (SeekBar) findViewById(R.id.fragment_paint_calc_seekBarWindows);
		toggleVaultedCeiling = (Switch) findViewById(R.id.fragment_paint_calc_toggleVaultedCeiling);
		toggleTouchUpPaint = (Switch) findViewById(R.id.fragment_paint_calc_toggleTouchUpPaint);

		txtDoorSeek = (TextView) findViewById(R.id.fragment_paint_calc_txtDoorsSeekValue);
		txtRoomWidthSeek = (TextView) findViewById(R.id.fragment_paint_calc_txtRoomWidthSeekValue);
		txtRoomLengthSeek = (TextView) findViewById(R.id.fragment_paint_calc_txtRoomLengthSeekValue);
		txtWindowsSeek = (TextView) findViewById(R.id.fragment_paint_calc_txtWindowsSeekValue);
		txtLblRoomLength = (TextView) findViewById(R.id.fragment_paint_calc_txtLblRoomLength);
		txtLblRoomWidth = (TextView) findViewById(R.id.fragment_paint_calc_txtLblRoomWidth);

		btnCustom = (Button) findViewById(R.id.fragment_paint_calc_btnCustom);
		btnLarge = (Button) findViewById(R.id.fragment_paint_calc_btnLarge);
		btnSmall = (Button) findViewById(R.id.fragment_paint_calc_btnSmall);
		btnMedium = (Button) findViewById(R.id.fragment_paint_calc_btnMedium);
		btnMetric = (Button) findViewById(R.id.fragment_paint_calc_btnMetric);
		btnStandard = (Button) findViewById(R.id.fragment_paint_calc_btnStandard);
		btnCalculate = (Button) findViewById(R.id.fragment_paint_calc_btnCalculate);

		btnCustom.setOnClickListener(this);
		btnCalculate.setOnClickListener(this);
		btnLarge.setOnClickListener(this);
		btnMedium.setOnClickListener(this);
		btnMetric.setOnClickListener(this);
		btnSmall.setOnClickListener(this);
		btnStandard.setOnClickListener(this);
		seekBarDoors.setOnSeekBarChangeListener(this);
		seekBarRoomLength.setOnSeekBarChangeListener(this);
		seekBarRoomWidth.setOnSeekBarChangeListener(this);
		seekBarWindows.setOnSeekBarChangeListener(this);

		// Set before setData, so the setButtonState calls it makes leave the loaded values and
		// switches alone.
		isFromOnCreate = true;

		// With a model in the extras, its saved choices and values are restored; without one, the
		// screen starts on the small room preset in metric units.
		if (getIntent()
				.getExtras()
				.containsKey(
						Constants.EXTRA_PAINT_CALC_MODEL)) {
			
			paintCalculationModel = (PaintCalculationModel) getIntent()
					.getSerializableExtra(
							Constants.EXTRA_PAINT_CALC_MODEL);
			
			id = paintCalculationModel.get_id();
			setData(paintCalculationModel);
			
		} else {			
			// The metric label string and the small button id are used directly, so refreshView
			// fills in the small metric values.
			selectedUnit = getString(R.string.fragment_paint_calc_lbl_metric);
			selectedRoomTypeId = R.id.fragment_paint_calc_btnSmall;
			roomSize = 1;
			refreshView(selectedUnit, selectedRoomTypeId);
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart and onStop report opening and closing under the same screen name.
		Utils.pushOpenScreenEvent(this, "Edit Paint Calculations");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Edit Paint Calculations");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null)
			unregisterReceiver(mReceiver);
	}

	@Override
	public void onClick(View v) {

		// The first click ends the restore phase, so from then on room and unit buttons reload
		// presets and reset the switches.
		if (isFromOnCreate)
			isFromOnCreate = false;

		setButtonState(v.getId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(
				getString(R.string.favorite_lbl_paint_calculations_title));
	}

	/**
	 * Applies one button press. Room buttons highlight themselves and set selectedRoomTypeId and
	 * roomSize. Unit buttons highlight themselves and set selectedUnit and the length and width
	 * labels. The calculate button runs calcPaint.
	 */
	private void setButtonState(final int id) {

		switch (id) {

		case R.id.fragment_paint_calc_btnCustom:
			btnCustom.setBackgroundResource(R.drawable.blue_btn);
			btnLarge.setBackgroundResource(R.drawable.grey_btn);
			btnMedium.setBackgroundResource(R.drawable.grey_btn);
			btnSmall.setBackgroundResource(R.drawable.grey_btn);
			selectedRoomTypeId = id;
			roomSize = 4;
			break;

		case R.id.fragment_paint_calc_btnLarge:
			btnCustom.setBackgroundResource(R.drawable.grey_btn);
			btnLarge.setBackgroundResource(R.drawable.blue_btn);
			btnMedium.setBackgroundResource(R.drawable.grey_btn);
			btnSmall.setBackgroundResource(R.drawable.grey_btn);
			selectedRoomTypeId = id;
			roomSize = 3;
			break;

		case R.id.fragment_paint_calc_btnMedium:
			btnCustom.setBackgroundResource(R.drawable.grey_btn);
			btnLarge.setBackgroundResource(R.drawable.grey_btn);
			btnMedium.setBackgroundResource(R.drawable.blue_btn);
			btnSmall.setBackgroundResource(R.drawable.grey_btn);
			selectedRoomTypeId = id;
			roomSize = 2;
			break;

		case R.id.fragment_paint_calc_btnMetric:
			btnStandard.setBackgroundResource(R.drawable.grey_btn);
			btnMetric.setBackgroundResource(R.drawable.blue_btn);
			// The unit string comes from the button's own trimmed text, and refreshView and
			// calcPaint compare against it.
			selectedUnit = ((Button) findViewById(id)).getText().toString()
					.trim();
			txtLblRoomLength.setText(getString(R.string.fragment_paint_calc_lbl_length_mtc));
			txtLblRoomWidth.setText(getString(R.string.fragment_paint_calc_lbl_width_mtc));
			break;

		case R.id.fragment_paint_calc_btnStandard:
			btnStandard.setBackgroundResource(R.drawable.blue_btn);
			btnMetric.setBackgroundResource(R.drawable.grey_btn);
			selectedUnit = ((Button) findViewById(id)).getText().toString()
					.trim();
			txtLblRoomLength.setText(getString(R.string.fragment_paint_calc_lbl_length_std));
			txtLblRoomWidth.setText(getString(R.string.fragment_paint_calc_lbl_width_std));
			break;

		case R.id.fragment_paint_calc_btnSmall:
			btnCustom.setBackgroundResource(R.drawable.grey_btn);
			btnLarge.setBackgroundResource(R.drawable.grey_btn);
			btnMedium.setBackgroundResource(R.drawable.grey_btn);
			btnSmall.setBackgroundResource(R.drawable.blue_btn);
			selectedRoomTypeId = id;
			roomSize = 1;
			break;

		case R.id.fragment_paint_calc_btnCalculate:
			// calcPaint starts the result screen and finishes this one, and the check below skips
			// refreshView for this id.
			calcPaint();
			break;

		default:
			break;

		}

		// After any other id, once the restore phase is over, both switches are cleared and
		// presets are reloaded. A unit change therefore replaces edited values with the current
		// room's preset in the new unit, and Custom sets everything to zero.
		if (id != R.id.fragment_paint_calc_btnCalculate && !isFromOnCreate) {
			
			toggleTouchUpPaint.setChecked(false);
			toggleVaultedCeiling.setChecked(false);
			
			refreshView(selectedUnit, selectedRoomTypeId);
		}

	}

	/**
	 * Restores a saved model. It replays the room and unit choices through setButtonState while
	 * isFromOnCreate is true, then sets bars, text views and switches from the model. A room size
	 * outside 1 to 4 leaves the room buttons and selectedRoomTypeId unchanged.
	 */
	private void setData(final PaintCalculationModel model) {

		int id = -1;

		if (model.getRoomSize() == 3) {
			// large room has been selected
			id = R.id.fragment_paint_calc_btnLarge;
			setButtonState(id);
			selectedRoomTypeId = id;

		} else if (model.getRoomSize() == 2) {
			// medium room has been selected
			id = R.id.fragment_paint_calc_btnMedium;
			setButtonState(id);
			selectedRoomTypeId = id;

		} else if (model.getRoomSize() == 1) {
			// small room has been selected
			id = R.id.fragment_paint_calc_btnSmall;
			setButtonState(id);
			selectedRoomTypeId = id;

		} else if (model.getRoomSize() == 4) {
			// custom room has been selected
			id = R.id.fragment_paint_calc_btnCustom;
			setButtonState(id);
			selectedRoomTypeId = id;
		}

		if (model.getIsMetric() == 1) {
			id = R.id.fragment_paint_calc_btnMetric;
			setButtonState(id);
			// Replaces the trimmed text set by setButtonState with the button text as it stands.
			selectedUnit = btnMetric.getText().toString();
		} else {
			id = R.id.fragment_paint_calc_btnStandard;
			setButtonState(id);
			selectedUnit = btnStandard.getText().toString();
		}

		// Assigned before the bars move, so the posted length and width checks in
		// onProgressChanged find each bar equal to its rounded-up value and keep the exact text
		// set below; a length of 3.6 puts the bar at 4 and keeps 3.6 shown.
		roomLengthSeekValue = model.getRoomLength();
		roomWidthSeek = model.getRoomWidth();

		seekBarDoors.setProgress(model.getDoors());
		seekBarRoomLength.setProgress((int) Math.ceil(roomLengthSeekValue));
		seekBarRoomWidth.setProgress((int) Math.ceil(roomWidthSeek));
		seekBarWindows.setProgress(model.getWindows());

		txtDoorSeek.setText(String.valueOf(seekBarDoors.getProgress()));
		txtWindowsSeek.setText(String.valueOf(seekBarWindows.getProgress()));
		txtRoomLengthSeek.setText(Util.numberFormatTwoDecimal(String
				.valueOf(roomLengthSeekValue)));
		txtRoomWidthSeek.setText(Util.numberFormatTwoDecimal(String
				.valueOf(roomWidthSeek)));

		// Only a stored 1 turns a switch on; any other value turns it off.
		if (model.getIsVaultedCeiling() == 1) {

			toggleVaultedCeiling.setChecked(true);

		} else {

			toggleVaultedCeiling.setChecked(false);

		}
		if (model.getIsTouchUp() == 1) {
			toggleTouchUpPaint.setChecked(true);
		} else {
			toggleTouchUpPaint.setChecked(false);
		}

	}

	/**
	 * Loads preset door, window, length and width values for a unit and a room button id. Metric
	 * is chosen only on an exact match with the metric label. An id outside the four room buttons
	 * leaves the fields and bars as they are but still rewrites the four text views.
	 */
	private void refreshView(final String unit, final int roomId) {

		// get the unit selected - metric or standard
		if (unit.equals(getString(R.string.fragment_paint_calc_lbl_metric))) {

			// get room size selected - large, medium, small or custom
			switch (roomId) {

			case R.id.fragment_paint_calc_btnLarge:
				// The exact values go into the fields before the bars move, so the posted
				// runnables see each bar equal to its rounded-up field and do not overwrite the
				// text written at the end.
				roomLengthSeekValue = Constants.metricRoomLengthLarge;
				roomWidthSeek = Constants.metricRoomWidthLarge;
				seekBarDoors.setProgress((int) Constants.metricDoorsLarge);
				seekBarRoomLength.setProgress((int) Math
						.ceil(roomLengthSeekValue));
				seekBarRoomWidth
						.setProgress((int) Math.ceil(roomWidthSeek));
				seekBarWindows.setProgress((int) Constants.metricWindowLarge);
				break;

			case R.id.fragment_paint_calc_btnMedium:
				roomLengthSeekValue = Constants.metricRoomLengthMedium;
				roomWidthSeek = Constants.metricRoomWidthMedium;
				seekBarDoors.setProgress((int) Constants.metricDoorsMedium);
				seekBarRoomLength.setProgress((int) Math
						.ceil(roomLengthSeekValue));
				seekBarRoomWidth
						.setProgress((int) Math.ceil(roomWidthSeek));
				seekBarWindows.setProgress((int) Constants.metricWindowMedium);
				break;

			case R.id.fragment_paint_calc_btnSmall:
				roomLengthSeekValue = Constants.metricRoomLengthSmall;
				roomWidthSeek = Constants.metricRoomWidthSmall;
				seekBarDoors.setProgress((int) Constants.metricDoorsSmall);
				seekBarRoomLength.setProgress((int) Math
						.ceil(roomLengthSeekValue));
				seekBarRoomWidth
						.setProgress((int) Math.ceil(roomWidthSeek));
				seekBarWindows.setProgress((int) Constants.metricWindowSmall);
				break;

			case R.id.fragment_paint_calc_btnCustom:
				// Custom starts from zero everywhere, so the user must set each bar.
				roomLengthSeekValue = 0;
				roomWidthSeek = 0;
				seekBarDoors.setProgress(0);
				seekBarRoomLength.setProgress(0);
				seekBarRoomWidth.setProgress(0);
				seekBarWindows.setProgress(0);
				break;

			}

		} else {

			switch (roomId) {

			case R.id.fragment_paint_calc_btnLarge:
				roomLengthSeekValue = Constants.standardRoomLengthLarge;
				roomWidthSeek = Constants.standardRoomWidthLarge;
				seekBarDoors.setProgress((int) Constants.standardDoorsLarge);
				seekBarRoomLength.setProgress((int) Math
						.ceil(roomLengthSeekValue));
				seekBarRoomWidth
						.setProgress((int) Math.ceil(roomWidthSeek));
				seekBarWindows.setProgress((int) Constants.standardWindowLarge);
				break;

			case R.id.fragment_paint_calc_btnMedium:
				roomLengthSeekValue = Constants.standardRoomLengthMedium;
				roomWidthSeek = Constants.standardRoomWidthMedium;
				seekBarDoors.setProgress((int) Constants.standardDoorsMedium);
				seekBarRoomLength.setProgress((int) Math
						.ceil(roomLengthSeekValue));
				seekBarRoomWidth
						.setProgress((int) Math.ceil(roomWidthSeek));
				seekBarWindows
						.setProgress((int) Constants.standardWindowMedium);
				break;

			case R.id.fragment_paint_calc_btnSmall:
				roomLengthSeekValue = Constants.standardRoomLengthSmall;
				roomWidthSeek = Constants.standardRoomWidthSmall;
				seekBarDoors.setProgress((int) Constants.standardDoorsSmall);
				seekBarRoomLength.setProgress((int) Math
						.ceil(roomLengthSeekValue));
				seekBarRoomWidth
						.setProgress((int) Math.ceil(roomWidthSeek));
				seekBarWindows.setProgress((int) Constants.standardWindowSmall);
				break;

			case R.id.fragment_paint_calc_btnCustom:
				roomLengthSeekValue = 0;
				roomWidthSeek = 0;
				seekBarDoors.setProgress(0);
				seekBarRoomLength.setProgress(0);
				seekBarRoomWidth.setProgress(0);
				seekBarWindows.setProgress(0);
				break;

			}
		}

		// The text views are written directly because onProgressChanged fires only when a bar's
		// progress actually changes, so a bar left at the same value would otherwise keep stale
		// text.
		txtDoorSeek.setText(Util.numberFormatTwoDecimal(String
				.valueOf(seekBarDoors.getProgress())));
		txtRoomLengthSeek.setText(Util.numberFormatTwoDecimal(String
				.valueOf(roomLengthSeekValue)));
		txtRoomWidthSeek.setText(Util.numberFormatTwoDecimal(String
				.valueOf(roomWidthSeek)));
		txtWindowsSeek.setText(Util.numberFormatTwoDecimal(String
				.valueOf(seekBarWindows.getProgress())));

	}

	/**
	 * Builds a fresh model from the text views and switches, works out wall, door, trim and
	 * ceiling amounts in feet-based units, and passes the model to the result screen. Each text
	 * view must hold text that Double.parseDouble accepts.
	 */
	private void calcPaint() {

		paintCalculationModel = new PaintCalculationModel();

		paintCalculationModel.set_id(id);

		// Input is read from the text views rather than the bars, so a fractional length or width
		// from a saved model or preset is used exactly.
		doors = Double.parseDouble(txtDoorSeek.getText().toString().trim());
		roomLength = Double.parseDouble(txtRoomLengthSeek.getText().toString()
				.trim());
		roomWidth = Double.parseDouble(txtRoomWidthSeek.getText().toString()
				.trim());
		windows = Double
				.parseDouble(txtWindowsSeek.getText().toString().trim());

		// The model gets door and window counts rounded up, while the parsed values feed the
		// formulas below.
		paintCalculationModel.setDoors((int) Math.ceil(doors));
		paintCalculationModel.setWindows((int) Math.ceil(windows));
		paintCalculationModel.setRoomLength(roomLength);
		paintCalculationModel.setRoomWidth(roomWidth);
		paintCalculationModel.setRoomSize(roomSize);

		if (toggleTouchUpPaint.isChecked()) {

			isTouchUpPaint = true;
			paintCalculationModel.setIsTouchUp(1);

		} else {
			isTouchUpPaint = false;
			paintCalculationModel.setIsTouchUp(0);
		}

		if (toggleVaultedCeiling.isChecked()) {

			isVaulted = true;
			paintCalculationModel.setIsVaultedCeiling(1);

		} else {
			isVaulted = false;
			paintCalculationModel.setIsVaultedCeiling(0);
		}

		float fTrim, fOther, fTouchupFactor, fCInside, fCOutSide;
		// Touch-up scales every amount by TOUCHUP_QTY_FACTOR; vaulted raises the wall height and
		// scales the ceiling amount.
		fTrim = hasTrim ? 1 : 0;
		fOther = hasCeiling ? 1 : 0;
		fTouchupFactor = isTouchUpPaint ? Constants.TOUCHUP_QTY_FACTOR : 1;
		fCInside = isVaulted ? Constants.VAULTED_CEILING_HEIGHT
				: Constants.STANDARD_CEILING_HEIGHT;
		fCOutSide = isVaulted ? Constants.VAULTED_CEILING_FACTOR : 1;

		// convert metres to feet
		if (selectedUnit.equals(getString(R.string.fragment_paint_calc_lbl_metric))) {
			// The model already holds the entered metric length and width, set above, and only the
			// local copies are converted; 4 m becomes about 13.12 ft.
			paintCalculationModel.setIsMetric(1);
			roomWidth = roomWidth * 3.2808399;
			roomLength = roomLength * 3.2808399;
		}

		// Wall area is the perimeter times the wall height, less the window and door areas; a 12
		// by 10 room has perimeter 44, so the walls span 44 times the height before openings are
		// subtracted.
		double totalArea = fCInside * 2
				* (roomLength + roomWidth)
				- windows * Constants.WINDOW_SURFACE_AREA
				- doors * Constants.DOOR_SURFACE_AREA;

		double mGallons = (totalArea * fTouchupFactor)
				/ Constants.SPREAD_RATE;

		// Many openings in a small room can push the wall area below zero, and that case becomes
		// zero gallons.
		if (mGallons < 0) {
			mGallons = 0;
		}

		// Each door counts twice DOOR_SURFACE_AREA here, while the wall formula subtracts it once.
		double mDoorGallons = (doors * 2 * Constants.DOOR_SURFACE_AREA * fTouchupFactor)
				/ Constants.SPREAD_RATE;
		// Trim length is the room perimeter plus WINDOW_PERIMETER for each window, zeroed when
		// hasTrim is false.
		double mTrimGallons = (((roomLength + roomWidth) * 2)
				+ windows * Constants.WINDOW_PERIMETER)
				* fTrim * fTouchupFactor / Constants.SPREAD_RATE;
		// The ceiling amount uses the floor area, scaled by the vaulted factor.
		double mOtherGallons = roomLength * roomWidth * fCOutSide * fOther
				* fTouchupFactor / Constants.SPREAD_RATE;

		double walls = mGallons - Math.floor(mGallons);
		double door = mDoorGallons - Math.floor(mDoorGallons);
		double trim = mTrimGallons - Math.floor(mTrimGallons);
		double other = mOtherGallons - Math.floor(mOtherGallons);

		// The same rule applies to each of the four amounts. A fraction above .25 rounds up to the
		// next whole gallon with Qty 0; otherwise gallons round down, and Qty is 1 if any fraction
		// remains. So 2.3 gives 3 and 0, 2.2 gives 2 and 1, and 2.0 gives 2 and 0.
		if (walls > .25) {
			paintCalculationModel.setWallsGallons((int) Math.ceil(mGallons));
			paintCalculationModel.setWallsQty(0);
		} else {
			paintCalculationModel.setWallsGallons((int) Math.floor(mGallons));
			if (walls > 0) {
				paintCalculationModel.setWallsQty(1);
			} else {
				paintCalculationModel.setWallsQty(0);
			}
		}

		if (door > .25) {
			paintCalculationModel.setDoorsGallons((int) Math
					.ceil(mDoorGallons));
			paintCalculationModel.setDoorsQty(0);
		} else {
			paintCalculationModel.setDoorsGallons((int) Math
					.floor(mDoorGallons));
			if (door > 0) {
				paintCalculationModel.setDoorsQty(1);
			} else {
				paintCalculationModel.setDoorsQty(0);
			}
		}

		if (trim > .25) {
			paintCalculationModel.setTrimGallons((int) Math
					.ceil(mTrimGallons));
			paintCalculationModel.setTrimQty(0);
		} else {
			paintCalculationModel
					.setTrimGallons((int) Math.floor(mTrimGallons));
			if (trim > 0) {
				paintCalculationModel.setTrimQty(1);
			} else {
				paintCalculationModel.setTrimQty(0);
			}
		}

		if (other > .25) {
			paintCalculationModel.setCeilingGallons((int) Math
					.ceil(mOtherGallons));
			paintCalculationModel.setCeilingQty(0);
		} else {
			paintCalculationModel.setCeilingGallons((int) Math
					.floor(mOtherGallons));
			if (other > 0) {
				paintCalculationModel.setCeilingQty(1);
			} else {
				paintCalculationModel.setCeilingQty(0);
			}
		}

		// Passes on the favourite flag, project flag and project id from the incoming intent,
		// defaulting to false, false and -1.
		Intent intent = new Intent(this, PaintCalculationResultActivity.class);
		intent.putExtra(Constants.EXTRA_PAINT_CALC_MODEL,
				paintCalculationModel);
		intent.putExtra(Constants.EXTRA_IS_FROM_FAVORITE,
				getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_FAVORITE,
						false));
		intent.putExtra(Constants.EXTRA_IS_FROM_PROJECT,
				getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_PROJECT,
						false));
		intent.putExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID,
				getIntent().getLongExtra(
						Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, -1));
		startActivity(intent);
		// Because this screen finishes here, going back from the result screen does not return to
		// this editor.
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Each text update is posted to mHandler, so it runs after this callback returns and reads
		// the bar's progress at that moment rather than the progress argument.
		switch (seekBar.getId()) {

		case R.id.fragment_paint_calc_seekBarDoors:
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					txtDoorSeek.setText(Util.numberFormatTwoDecimal(String
							.valueOf(seekBar.getProgress())));
				}
			});

			break;

		// Length and width are shown as the bar's whole-number progress. Once the user moves a bar,
		// any fractional value loaded from a saved model or a preset is replaced.
		case R.id.fragment_paint_calc_seekBarRoomLength:
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// A bar set to hold a fractional value (rounded up) keeps that exact value shown.
					if (seekBar.getProgress() != (int) Math.ceil(roomLengthSeekValue)) {
						// From here on, the field and the text both hold the bar's whole number,
						// and calcPaint reads that text.
						roomLengthSeekValue = seekBar.getProgress();
						txtRoomLengthSeek.setText(seekBar.getProgress() + "");
					}
				}
			});
			break;

		case R.id.fragment_paint_calc_seekBarRoomWidth:
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (seekBar.getProgress() != (int) Math.ceil(roomWidthSeek)) {
						// Same rule as length: a bar at the rounded-up stored width keeps the
						// exact width shown.
						roomWidthSeek = seekBar.getProgress();
						txtRoomWidthSeek.setText(seekBar.getProgress() + "");
					}
				}
			});
			break;

		case R.id.fragment_paint_calc_seekBarWindows:
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					txtWindowsSeek.setText(Util.numberFormatTwoDecimal(String
							.valueOf(seekBar.getProgress())));
				}
			});
			break;

		default:
			break;
		}

	}

	/**
	 * Nothing is needed when a drag starts or stops, since every value change is handled in
	 * onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
