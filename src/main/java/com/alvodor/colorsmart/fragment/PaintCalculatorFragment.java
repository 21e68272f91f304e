/*
 * Lets the user describe a room with unit buttons, room-size preset buttons, seek bars for doors,
 * windows, length and width, and touch-up and vaulted-ceiling switches, then estimates paint for
 * walls, doors, trim and ceiling. onCreateView wires every button and seek bar to this fragment,
 * picks the unit and loads the small-room preset through refreshView. Preset and unit clicks
 * rewrite the seek bars, and onProgressChanged mirrors each seek bar into its value TextView.
 * calcPaint reads those TextViews, converts metres to feet when needed, turns each area into whole
 * gallons plus an optional quart, and sends the filled PaintCalculationModel to
 * PaintCalculationResultActivity.
 */
package com.alvodor.colorsmart.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.PaintCalculationResultActivity;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.model.PaintCalculationModel;

/**
 * Fragment for paint calculation functionality.
 * Computes the paint quantities from the room details the user provides and
 * shows them in
 * {@link com.alvodor.colorsmart.PaintCalculationResultActivity
 * PaintCalculationResultActivity}.
 */
public class PaintCalculatorFragment extends Fragment implements View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

  /**
   * Copied from the two switches at the start of each calcPaint run; they choose the ceiling
   * height, the vault factor and the touch-up factor.
   */
  private boolean isVaulted;
  private boolean isTouchUpPaint;
  /**
   * Both start true and nothing in this class changes them, so the trim and ceiling factors in
   * calcPaint are 1.
   */
  private boolean hasTrim = true;
  private boolean hasCeiling = true;
  /**
   * Filled by calcPaint by parsing the value TextViews; roomLength and roomWidth are multiplied
   * into feet in place when the metric unit is selected.
   */
  private double doors;
  private double windows;
  private double roomLength;
  /**
   * Unrounded preset length and width from Constants, or 0 for custom; refreshView only uses them
   * to build the displayed value, rounded up.
   */
  private double roomLengthSeekValue;
  private double roomWidth;
  private double roomWidthSeek;
  /**
   * Code sent to the model: 1 small, 2 medium, 3 large, 4 custom, always set together with
   * selectedRoomTypeId.
   */
  private int roomSize = 1;
  /**
   * View id of the chosen size button; refreshView switches on it to pick which preset to load.
   */
  private int selectedRoomTypeId;
  /**
   * Holds the localized metric or standard label string; unit checks compare it with getString of
   * the metric label, so it must be set before refreshView or calcPaint runs.
   */
  private String selectedUnit;

  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * the fragment; onProgressChanged uses it to update text after the change callback returns.
   */
  private Handler mHandler = new Handler();
  private Button btnMetric;
  private Button btnStandard;
  private Button btnLarge;
  private Button btnMedium;
  private Button btnSmall;
  private Button btnCustom;
  private Button btnCalculate;
  private TextView txtDoorSeek;
  private TextView txtWindowsSeek;
  private TextView txtRoomWidthSeek;
  private TextView txtRoomLengthSeek;
  private TextView txtLblRoomLength;
  private TextView txtLblRoomWidth;
  private SeekBar seekBarDoors;
  private SeekBar seekBarRoomLength;
  private SeekBar seekBarRoomWidth;
  private SeekBar seekBarWindows;
  private Switch toggleTouchUpPaint;
  private Switch toggleVaultedCeiling;
  private PaintCalculationModel paintCalculationModel;

  /**
   * Returns a new fragment with no arguments; all state starts from the field defaults.
   */
  public static PaintCalculatorFragment create() {
    PaintCalculatorFragment fragment = new PaintCalculatorFragment();

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView =
        inflater.inflate(R.layout.fragment_paint_calculator, container, false);

    txtLblRoomLength =
        (TextView) rootView.findViewById(R.id.fragment_paint_calc_txtLblRoomLength);
    txtLblRoomWidth =
        (TextView) rootView.findViewById(R.id.fragment_paint_calc_txtLblRoomWidth);
    seekBarDoors = (SeekBar) rootView.findViewById(R.id.fragment_paint_calc_seekBarDoors);
    seekBarRoomLength =
        (SeekBar) rootView.findViewById(R.id.fragment_paint_calc_seekBarRoomLength);
    seekBarRoomWidth =
        (SeekBar) rootView.findViewById(R.id.fragment_paint_calc_seekBarRoomWidth);
    seekBarWindows = (SeekBar) rootView.findViewById(R.id.fragment_paint_calc_seekBarWindows);
    toggleVaultedCeiling =
        (Switch) rootView.findViewById(R.id.fragment_paint_calc_toggleVaultedCeiling);
    toggleTouchUpPaint =
        (Switch) rootView.findViewById(R.id.fragment_paint_calc_toggleTouchUpPaint);
    txtDoorSeek =
        (TextView) rootView.findViewById(R.id.fragment_paint_calc_txtDoorsSeekValue);
    txtRoomWidthSeek =
        (TextView) rootView.findViewById(R.id.fragment_paint_calc_txtRoomWidthSeekValue);
    txtRoomLengthSeek =
        (TextView) rootView.findViewById(R.id.fragment_paint_calc_txtRoomLengthSeekValue);
    txtWindowsSeek =
        (TextView) rootView.findViewById(R.id.fragment_paint_calc_txtWindowsSeekValue);
    btnCustom = (Button) rootView.findViewById(R.id.fragment_paint_calc_btnCustom);
    String custom = btnCustom.getText().toString();
    // Only the Custom label's length is checked: when it is over six characters, all four size
    // buttons are set to 10sp.
    if (custom.length() > 6) {
      btnCustom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }
    btnLarge = (Button) rootView.findViewById(R.id.fragment_paint_calc_btnLarge);
    if (custom.length() > 6) {
      btnLarge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }
    btnSmall = (Button) rootView.findViewById(R.id.fragment_paint_calc_btnSmall);
    if (custom.length() > 6) {
      btnSmall.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }
    btnMedium = (Button) rootView.findViewById(R.id.fragment_paint_calc_btnMedium);
    if (custom.length() > 6) {
      btnMedium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }
    btnMetric = (Button) rootView.findViewById(R.id.fragment_paint_calc_btnMetric);
    btnStandard = (Button) rootView.findViewById(R.id.fragment_paint_calc_btnStandard);
    btnCalculate = (Button) rootView.findViewById(R.id.fragment_paint_calc_btnCalculate);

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

    // paintCalculationModel is only assigned in calcPaint, so on a first view it is null and the
    // flavor default unit is used; if the view is rebuilt after a calculation, the unit of the
    // last result is restored.
    if (paintCalculationModel != null) {
      if (paintCalculationModel.getIsMetric() == 1) {
        initMetricOrStandard(true);
      } else {
        initMetricOrStandard(false);
      }
    } else {
      initMetricOrStandard(FlavorUtils.isMetric());
    }

    // Every new view starts as a small room with touch-up on and vaulted ceiling off, the same
    // state onClick restores after each non-calculate click.
    selectedRoomTypeId = R.id.fragment_paint_calc_btnSmall;
    roomSize = 1;
    toggleTouchUpPaint.setChecked(true);
    toggleVaultedCeiling.setChecked(false);

    // Must follow initMetricOrStandard, which sets selectedUnit; refreshView calls equals on it
    // and would throw on null.
    refreshView(selectedUnit, selectedRoomTypeId);

    return rootView;
  }

  /**
   * Method which inits the appearance of view based on isMetric flag.
   * 
   * @param isMetric
   */
  private void initMetricOrStandard(boolean isMetric) {
    // Switches the length and width labels, marks the active unit button blue and the other grey,
    // and stores the matching label in selectedUnit; seek bar values are not converted here.
    if (isMetric) {
      txtLblRoomLength.setText(getString(R.string.fragment_paint_calc_lbl_length_mtc));
      txtLblRoomWidth.setText(getString(R.string.fragment_paint_calc_lbl_width_mtc));
      btnStandard.setBackgroundResource(R.drawable.grey_btn);
      btnMetric.setBackgroundResource(R.drawable.blue_btn);
      selectedUnit = getString(R.string.fragment_paint_calc_lbl_metric);
    } else {
      txtLblRoomLength.setText(getString(R.string.fragment_paint_calc_lbl_length_std));
      txtLblRoomWidth.setText(getString(R.string.fragment_paint_calc_lbl_width_std));
      btnStandard.setBackgroundResource(R.drawable.blue_btn);
      btnMetric.setBackgroundResource(R.drawable.grey_btn);
      selectedUnit = getString(R.string.fragment_paint_calc_lbl_standard);
    }
  }

  @Override
  public void onClick(View buttonView) {
    // Size buttons recolour the four size buttons so only the chosen one is blue and set
    // selectedRoomTypeId and roomSize; unit buttons go through initMetricOrStandard; Calculate
    // runs calcPaint.
    switch (buttonView.getId()) {
      case R.id.fragment_paint_calc_btnCustom:
        btnCustom.setBackgroundResource(R.drawable.blue_btn);
        btnLarge.setBackgroundResource(R.drawable.grey_btn);
        btnMedium.setBackgroundResource(R.drawable.grey_btn);
        btnSmall.setBackgroundResource(R.drawable.grey_btn);
        selectedRoomTypeId = buttonView.getId();
        roomSize = 4;
        break;
      case R.id.fragment_paint_calc_btnLarge:
        btnLarge.setBackgroundResource(R.drawable.blue_btn);
        btnMedium.setBackgroundResource(R.drawable.grey_btn);
        btnSmall.setBackgroundResource(R.drawable.grey_btn);
        btnCustom.setBackgroundResource(R.drawable.grey_btn);
        selectedRoomTypeId = buttonView.getId();
        roomSize = 3;
        break;
      case R.id.fragment_paint_calc_btnMedium:
        btnLarge.setBackgroundResource(R.drawable.grey_btn);
        btnMedium.setBackgroundResource(R.drawable.blue_btn);
        btnSmall.setBackgroundResource(R.drawable.grey_btn);
        btnCustom.setBackgroundResource(R.drawable.grey_btn);
        selectedRoomTypeId = buttonView.getId();
        roomSize = 2;
        break;
      case R.id.fragment_paint_calc_btnSmall:
        btnLarge.setBackgroundResource(R.drawable.grey_btn);
        btnMedium.setBackgroundResource(R.drawable.grey_btn);
        btnSmall.setBackgroundResource(R.drawable.blue_btn);
        btnCustom.setBackgroundResource(R.drawable.grey_btn);
        selectedRoomTypeId = buttonView.getId();
        roomSize = 1;
        break;
      case R.id.fragment_paint_calc_btnMetric:
        initMetricOrStandard(true);
        break;
      case R.id.fragment_paint_calc_btnStandard:
        initMetricOrStandard(false);
        break;
      case R.id.fragment_paint_calc_btnCalculate:
        calcPaint();
        break;
    }
    // Runs after the switch so refreshView sees the updated unit and room type; any click except
    // Calculate resets both switches and reloads preset values, discarding slider changes, and a
    // unit change keeps the room type but loads that unit's preset numbers.
    if (buttonView.getId() != R.id.fragment_paint_calc_btnCalculate) {
      toggleTouchUpPaint.setChecked(true);
      toggleVaultedCeiling.setChecked(false);
      refreshView(selectedUnit, selectedRoomTypeId);
    }
  }

  /**
   * Method which refreshes the view and loads values from Constants based on
   * selected options (built-in small/medium/large room type option) of
   * calculation.
   * 
   * @param selectedUnit
   * @param selectedRoomTypeId
   */
  private void refreshView(String selectedUnit, int selectedRoomTypeId) {
    // done for Constants with metric values
    if (selectedUnit.equals(getString(R.string.fragment_paint_calc_lbl_metric))) {
      // Custom clears all four seek bars and both stored dimensions to zero; each preset copies
      // its Constants values into the seek bars, rounding length and width up (12.5 becomes
      // progress 13) while the (int) cast truncates doors and windows (1.5 becomes 1). A
      // setProgress that changes the value also triggers onProgressChanged.
      switch (selectedRoomTypeId) {
        case R.id.fragment_paint_calc_btnCustom:
          roomLengthSeekValue = 0;
          roomWidthSeek = 0;
          seekBarDoors.setProgress(0);
          seekBarRoomLength.setProgress(0);
          seekBarRoomWidth.setProgress(0);
          seekBarWindows.setProgress(0);
          break;
        case R.id.fragment_paint_calc_btnLarge:
          roomLengthSeekValue = Constants.metricRoomLengthLarge;
          roomWidthSeek = Constants.metricRoomWidthLarge;
          seekBarDoors.setProgress((int) Constants.metricDoorsLarge);
          seekBarRoomLength.setProgress((int) Math.ceil(roomLengthSeekValue));
          seekBarRoomWidth.setProgress((int) Math.ceil(roomWidthSeek));
          seekBarWindows.setProgress((int) Constants.metricWindowLarge);
          break;
        case R.id.fragment_paint_calc_btnMedium:
          roomLengthSeekValue = Constants.metricRoomLengthMedium;
          roomWidthSeek = Constants.metricRoomWidthMedium;
          seekBarDoors.setProgress((int) Constants.metricDoorsMedium);
          seekBarRoomLength.setProgress((int) Math.ceil(roomLengthSeekValue));
          seekBarRoomWidth.setProgress((int) Math.ceil(roomWidthSeek));
          seekBarWindows.setProgress((int) Constants.metricWindowMedium);
          break;
        case R.id.fragment_paint_calc_btnSmall:
          roomLengthSeekValue = Constants.metricRoomLengthSmall;
          roomWidthSeek = Constants.metricRoomWidthSmall;
          seekBarDoors.setProgress((int) Constants.metricDoorsSmall);
          seekBarRoomLength.setProgress((int) Math.ceil(roomLengthSeekValue));
          seekBarRoomWidth.setProgress((int) Math.ceil(roomWidthSeek));
          seekBarWindows.setProgress((int) Constants.metricWindowSmall);
          break;
      }
    } else {
      // done for Constants with standard values
      switch (selectedRoomTypeId) {
        case R.id.fragment_paint_calc_btnCustom:
          roomLengthSeekValue = 0;
          roomWidthSeek = 0;
          seekBarDoors.setProgress(0);
          seekBarRoomLength.setProgress(0);
          seekBarRoomWidth.setProgress(0);
          seekBarWindows.setProgress(0);
          break;
        case R.id.fragment_paint_calc_btnLarge:
          roomLengthSeekValue = Constants.standardRoomLengthLarge;
          roomWidthSeek = Constants.standardRoomWidthLarge;
          seekBarDoors.setProgress((int) Constants.standardDoorsLarge);
          seekBarRoomLength.setProgress((int) Math.ceil(roomLengthSeekValue));
          seekBarRoomWidth.setProgress((int) Math.ceil(roomWidthSeek));
          seekBarWindows.setProgress((int) Constants.standardWindowLarge);
          break;
        case R.id.fragment_paint_calc_btnMedium:
          roomLengthSeekValue = Constants.standardRoomLengthMedium;
          roomWidthSeek = Constants.standardRoomWidthMedium;
          seekBarDoors.setProgress((int) Constants.standardDoorsMedium);
          seekBarRoomLength.setProgress((int) Math.ceil(roomLengthSeekValue));
          seekBarRoomWidth.setProgress((int) Math.ceil(roomWidthSeek));
          seekBarWindows.setProgress((int) Constants.standardWindowMedium);
          break;
        case R.id.fragment_paint_calc_btnSmall:
          roomLengthSeekValue = Constants.standardRoomLengthSmall;
          roomWidthSeek = Constants.standardRoomWidthSmall;
          seekBarDoors.setProgress((int) Constants.standardDoorsSmall);
          seekBarRoomLength.setProgress((int) Math.ceil(roomLengthSeekValue));
          seekBarRoomWidth.setProgress((int) Math.ceil(roomWidthSeek));
          seekBarWindows.setProgress((int) Constants.standardWindowSmall);
          break;
      }
    }

    // Common operation for refreshing the view whether they are in Metric or
    // Standard format.
    txtDoorSeek.setText(Util.numberFormatTwoDecimal(String.valueOf(seekBarDoors
        .getProgress())));
    // Length and width show the preset rounded up, e.g. 12.5 as "13", the same value put on the
    // seek bar; doors and windows come from the seek bar progress through the two-decimal
    // formatter.
    txtRoomLengthSeek.setText(String.valueOf((int) Math.ceil(roomLengthSeekValue)));
    txtRoomWidthSeek.setText(String.valueOf((int) Math.ceil(roomWidthSeek)));
    txtWindowsSeek.setText(Util.numberFormatTwoDecimal(String.valueOf(seekBarWindows
        .getProgress())));
  }

  /**
   * Method which does the actual physical calculation of paint details based
   * on details of this class.
   */
  private void calcPaint() {
    // A fresh model each run; it is also the unit source if onCreateView runs again on this
    // instance.
    paintCalculationModel = new PaintCalculationModel();

    // Values come from the value TextViews, not the seek bars, so their texts, including the
    // output of Util.numberFormatTwoDecimal, must be text Double.parseDouble accepts or a
    // NumberFormatException ends the calculation.
    doors = Double.parseDouble(txtDoorSeek.getText().toString().trim());
    roomLength = Double.parseDouble(txtRoomLengthSeek.getText().toString().trim());
    roomWidth = Double.parseDouble(txtRoomWidthSeek.getText().toString().trim());
    windows = Double.parseDouble(txtWindowsSeek.getText().toString().trim());

    paintCalculationModel.setDoors((int) Math.ceil(doors)); // ceil because
                                                            // 0.5 or 0.15
                                                            // should go to 1
    paintCalculationModel.setWindows((int) Math.ceil(windows)); // ceil
                                                                // because
                                                                // 0.5 or
                                                                // 0.15
                                                                // should go
                                                                // to 1
    paintCalculationModel.setRoomLength(roomLength);
    // Length and width go into the model before the metric conversion below, so the model keeps
    // them in the selected unit while the areas are worked out from converted values.
    paintCalculationModel.setRoomWidth(roomWidth);
    paintCalculationModel.setRoomSize(roomSize);

    // Each switch state is stored both as a 1/0 flag on the model and in the field that drives the
    // factors below.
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

    // Factors multiplied into the areas: touch-up scales every area by TOUCHUP_QTY_FACTOR when on,
    // and a vaulted ceiling uses VAULTED_CEILING_HEIGHT for the walls and multiplies ceiling area
    // by VAULTED_CEILING_FACTOR; with both switches off those factors are 1 and the height is
    // STANDARD_CEILING_HEIGHT.
    float hasTrimCoefficient = hasTrim ? 1 : 0;
    float hasCeilingCoefficient = hasCeiling ? 1 : 0;
    float touchupCoefficient = isTouchUpPaint ? Constants.TOUCHUP_QTY_FACTOR : 1;
    float ceilingHeight =
        isVaulted ? Constants.VAULTED_CEILING_HEIGHT : Constants.STANDARD_CEILING_HEIGHT;
    float ceilingVaultCoefficient = isVaulted ? Constants.VAULTED_CEILING_FACTOR : 1;
    // represents total paint for trim in sq ft
    double trimArea;
    // represents total paint for wall in sq ft
    double wallArea;
    // represents total paint for doors in sq ft
    double doorArea;
    // represents total paint for ceiling in sq ft
    double ceilingArea;
    // represents total paint for trim in gal
    double trimGal;
    // represents total paint for wall in gal
    double wallGal;
    // represents total paint for doors in gal
    double doorGal;
    // represents total paint for ceiling in gal
    double ceilingGal;

    double wallFraction;
    double doorFraction;
    double trimFraction;
    double ceilingFraction;

    // If unit is metric, flag the model and convert all to standard units, as
    // the algorithm works in standard units only.
    if (selectedUnit.equals(getString(R.string.fragment_paint_calc_lbl_metric))) {
      // Only length and width are converted, as door and window counts have no unit; for example 4
      // m becomes about 13.12 ft.
      paintCalculationModel.setIsMetric(1);
      roomWidth *= 3.2808399;
      roomLength *= 3.2808399;
    } else {
      paintCalculationModel.setIsMetric(0);
    }

    // Calculation begins
    wallArea = ((2 * ceilingHeight * (roomWidth + roomLength)) - (windows * Constants.WINDOW_SURFACE_AREA) - (Constants.DOOR_SURFACE_AREA * doors))
        * touchupCoefficient;
    // wallArea above is the perimeter 2 × (width + length) times the ceiling height, less window
    // and door openings, scaled by touch-up; dividing by SPREAD_RATE gives gallons, and when the
    // openings exceed the wall surface the result would be negative, so it is clamped to zero.
    wallGal = wallArea / Constants.SPREAD_RATE;
    if (wallGal < 0) {
      wallGal = 0;
    }
    // Door area is twice DOOR_SURFACE_AREA per door, scaled by touch-up, with no metric step since
    // doors is a count.
    doorArea = (Constants.DOOR_SURFACE_AREA * 2) * doors * touchupCoefficient;
    doorGal = doorArea / Constants.SPREAD_RATE;
    // Trim is the room perimeter plus WINDOW_PERIMETER per window, scaled by touch-up and the trim
    // factor, and is divided by the same SPREAD_RATE as the areas.
    trimArea = ((2 * (roomWidth + roomLength) + (Constants.WINDOW_PERIMETER * windows)) * touchupCoefficient )
        * hasTrimCoefficient;
    trimGal = trimArea / Constants.SPREAD_RATE;
    // Ceiling area is length × width; a 10 by 12 ft room gives 120 before the vault, touch-up and
    // ceiling factors.
    ceilingArea = ((roomLength * roomWidth)) * ceilingVaultCoefficient * touchupCoefficient * hasCeilingCoefficient;
    ceilingGal = ceilingArea / Constants.SPREAD_RATE;
    // Fractional gallon parts: above a quarter rounds up to a full gallon,
    // otherwise one quart is added.
    wallFraction = wallGal - Math.floor(wallGal);
    // Each fraction is the part after the whole gallons, e.g. 2.3 gallons gives about 0.3, within
    // floating-point error.
    doorFraction = doorGal - Math.floor(doorGal);
    trimFraction = trimGal - Math.floor(trimGal);
    ceilingFraction = ceilingGal - Math.floor(ceilingGal);

    // Worked cases: 2.3 gallons is over 0.25 and becomes 3 gallons with no quart; 2.2 becomes 2
    // gallons plus 1 quart; exactly 2.0 has fraction 0 and stays 2 gallons with no quart; a
    // fraction of exactly 0.25 takes the quart branch. Doors, trim and ceiling repeat the same
    // rule.
    if (wallFraction > 0.25) {
      paintCalculationModel.setWallsGallons((int) Math.ceil(wallGal));
      paintCalculationModel.setWallsQty(0);
    } else {
      paintCalculationModel.setWallsGallons((int) Math.floor(wallGal));
      if (wallFraction > 0) {
        paintCalculationModel.setWallsQty(1);
      } else {
        paintCalculationModel.setWallsQty(0);
      }
    }
    if (doorFraction > 0.25) {
      paintCalculationModel.setDoorsGallons((int) Math.ceil(doorGal));
      paintCalculationModel.setDoorsQty(0);
    } else {
      paintCalculationModel.setDoorsGallons((int) Math.floor(doorGal));
      if (doorFraction > 0) {
        paintCalculationModel.setDoorsQty(1);
      } else {
        paintCalculationModel.setDoorsQty(0);
      }
    }
    if (trimFraction > 0.25) {
      paintCalculationModel.setTrimGallons((int) Math.ceil(trimGal));
      paintCalculationModel.setTrimQty(0);
    } else {
      paintCalculationModel.setTrimGallons((int) Math.floor(trimGal));
      if (trimFraction > 0) {
        paintCalculationModel.setTrimQty(1);
      } else {
        paintCalculationModel.setTrimQty(0);
      }
    }
    if (ceilingFraction > 0.25) {
      paintCalculationModel.setCeilingGallons((int) Math.ceil(ceilingGal));
      paintCalculationModel.setCeilingQty(0);
    } else {
      paintCalculationModel.setCeilingGallons((int) Math.floor(ceilingGal));
      if (ceilingFraction > 0) {
        paintCalculationModel.setCeilingQty(1);
      } else {
        paintCalculationModel.setCeilingQty(0);
      }
    }

    // The model travels as an intent extra under EXTRA_PAINT_CALC_MODEL, with
    // EXTRA_FROM_DRAWER_NAVIGATION set to true.
    Intent intent = new Intent(getActivity(), PaintCalculationResultActivity.class);
    intent.putExtra(Constants.EXTRA_PAINT_CALC_MODEL, paintCalculationModel);
    intent.putExtra(Constants.EXTRA_FROM_DRAWER_NAVIGATION, true);
    startActivity(intent);
  }

  @Override
  public void onProgressChanged(final SeekBar seekbar, int progress, boolean isFromUser) {
    // isFromUser is ignored, so presets set by refreshView update the text as well as user drags.
    // Each posted Runnable reads seekbar.getProgress() when it runs, so it shows the latest value
    // rather than the progress argument; length and width show the raw integer, doors and windows
    // the two-decimal format.
    switch (seekbar.getId()) {
      case R.id.fragment_paint_calc_seekBarDoors:
        mHandler.post(new Runnable() {

          @Override
          public void run() {

            txtDoorSeek.setText(Util.numberFormatTwoDecimal(String.valueOf(seekbar
                .getProgress())));
          }
        });

        break;
      case R.id.fragment_paint_calc_seekBarRoomLength:
        mHandler.post(new Runnable() {

          @Override
          public void run() {

            txtRoomLengthSeek.setText(seekbar.getProgress() + "");
          }
        });

        break;
      case R.id.fragment_paint_calc_seekBarRoomWidth:
        mHandler.post(new Runnable() {

          @Override
          public void run() {

            txtRoomWidthSeek.setText(seekbar.getProgress() + "");
          }
        });
        break;
      case R.id.fragment_paint_calc_seekBarWindows:
        mHandler.post(new Runnable() {

          @Override
          public void run() {

            txtWindowsSeek.setText(Util.numberFormatTwoDecimal(String.valueOf(seekbar
                .getProgress())));
          }
        });
        break;
    }
  }

  /**
   * No work is needed when a drag starts or stops; onProgressChanged keeps the text current.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
