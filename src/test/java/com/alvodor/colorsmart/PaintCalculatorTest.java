/*
 * Drives the paint calculator through Robolectric activities as a user would. Each test opens a
 * screen, presses buttons, moves seek bars or flips switches, then starts the activity that screen
 * launched and reads either its gallon and quart labels or the calculation model carried in the
 * intent. The tests cover the drawer calculator, a favorite's save, reopen and delete, a project's
 * recalculation, fractional dimensions in the editor, and the rounding across several custom
 * rooms. The helpers idle the main looper after every start and around every click, so posted work
 * and dialogs are in place before a view is read.
 */
package com.alvodor.colorsmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.PaintCalculationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaintCalculatorTest {

	/**
	 * The application's database manager lets the tests read back rows that the screens wrote,
	 * such as favorite calculations.
	 */
	private final BehrColorSmartApplication app = (BehrColorSmartApplication) RuntimeEnvironment.getApplication();
	private final DatabaseManager dbManager = app.getDbManager();

	@Test
	public void drawerCalculatorGivesTheGallonsOfAMediumRoom() {
		// Calculate does not show results in place; it starts the result activity. Robolectric
		// only records that start, so the intent is taken from the shadow and started here.
		Activity home = openCalculator();
		click(home, R.id.fragment_paint_calc_btnMedium);
		click(home, R.id.fragment_paint_calc_btnCalculate);
		Activity result = start(shadowOf(home).getNextStartedActivity());

		// 14 x 12 ft, 1 door, 2 windows, touch-up: walls (416 - 30 - 21) * 1.1 / 350 = 1.15,
		// doors 0.13, trim 0.26, ceiling 0.53 gallons
		assertEquals("1 gallon(s)\n1 quart(s)", text(result, R.id.activity_paint_calculation_values_txtWallsGallon));
		// Labels hold whole gallons, a newline, then quarts. The doors' 0.13 gallons is expected
		// as a single quart, while trim at 0.26 and ceiling at 0.53 are each expected as one whole
		// gallon.
		assertEquals("0 gallon(s)\n1 quart(s)", text(result, R.id.activity_paint_calculation_values_txtDoorGallon));
		assertEquals("1 gallon(s)\n0 quart(s)", text(result, R.id.activity_paint_calculation_values_txtTrimGallon));
		assertEquals("1 gallon(s)\n0 quart(s)", text(result, R.id.activity_paint_calculation_values_txtCeilingGallon));
	}

	@Test
	public void favoriteIsSavedListedReopenedAndDeleted() {
		// With nothing stored, the list screen shows a dialog instead of a list. Pressing its
		// positive button and idling the looper must finish the activity.
		Activity empty = start(new Intent(app, FavoritePaintCalculationsListActivity.class));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("You have no favorite paint calculations yet.", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(empty.isFinishing());

		Activity home = openCalculator();
		click(home, R.id.fragment_paint_calc_btnMedium);
		click(home, R.id.fragment_paint_calc_btnCalculate);
		// The calculation intent is kept so its gallons can later be compared with those of the
		// reopened favorite.
		Intent calculation = shadowOf(home).getNextStartedActivity();
		Activity result = start(calculation);
		shadowOf(result).clickMenuItem(R.id.menu_paint_calculator_favorite);
		assertEquals("Paint calculation added to favorites", ShadowToast.getTextOfLatestToast());

		Activity list = start(new Intent(app, FavoritePaintCalculationsListActivity.class));
		ShadowDialog.getLatestDialog().dismiss(); // the delete tip
		ListView listView = list.findViewById(R.id.activity_favorite_list);
		assertEquals(1, listView.getAdapter().getCount());
		// The first favorite gets the default name ending in 1.
		assertEquals("Paint calculation 1", ((PaintCalculationModel) listView.getAdapter().getItem(0)).getName());

		// A row click starts the result screen flagged as coming from favorites. Its model must
		// carry the same eight gallon and quart values as the original calculation.
		listView.performItemClick(null, 0, 0);
		Intent reopen = shadowOf(list).getNextStartedActivity();
		assertTrue(reopen.getBooleanExtra(Constants.EXTRA_IS_FROM_FAVORITE, false));
		assertArrayEquals(gallons(model(calculation)), gallons(model(reopen)));
		Activity favorite = start(reopen);
		assertEquals("1 gallon(s)\n1 quart(s)", text(favorite, R.id.activity_paint_calculation_values_txtWallsGallon));
		// When the result screen is opened from a favorite, its favorite menu item is expected to
		// be hidden.
		assertFalse(shadowOf(favorite).getOptionsMenu().findItem(R.id.menu_paint_calculator_favorite).isVisible());

		// Checking an item starts the list's multi-choice action mode. The platform has no public
		// getter for that mode, so it is read from the private mChoiceActionMode field and its
		// delete action is run directly.
		listView.setItemChecked(0, true); // a long press
		ActionMode mode = ReflectionHelpers.getField(listView, "mChoiceActionMode");
		mode.getMenu().performIdentifierAction(R.id.delete, 0);
		assertEquals(0, listView.getAdapter().getCount());
		// Deleting removes the stored row as well as the adapter item.
		assertTrue(dbManager.getFavoritePaintCalculations().isEmpty());
	}

	@Test
	public void projectCalculationIsRecalculatedAndSaved() {
		// A project row is created first; its returned id goes into the intent, tying the result
		// screen and its Save Project button to that row.
		long projectId = dbManager.saveRoomData(2, null, 0, 1, "Den", "", "", null, null, 0, false, "Den");
		PaintCalculationModel saved = new PaintCalculationModel();
		saved.setIsMetric(1);
		saved.setRoomSize(4);
		saved.setRoomLength(5);
		saved.setRoomWidth(4);
		saved.setDoors(1);
		saved.setWindows(2);
		// Util.getPaintCalculation fills in the gallons for the metric 5 x 4 m room before the
		// result screen receives the model.
		Activity result = start(new Intent(app, PaintCalculationResultActivity.class)
				.putExtra(Constants.EXTRA_PAINT_CALC_MODEL, Util.getPaintCalculation(saved, app))
				.putExtra(Constants.EXTRA_IS_FROM_PROJECT, true)
				.putExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, projectId));
		// Recalculate opens the editor filled from the model: metric labels, a length of 5 and two
		// windows.
		click(result, R.id.activity_paint_calculation_values_btnRecalculate);

		Activity edit = start(shadowOf(result).getNextStartedActivity());
		assertEquals("Room length (m)", text(edit, R.id.fragment_paint_calc_txtLblRoomLength));
		assertEquals("5", text(edit, R.id.fragment_paint_calc_txtRoomLengthSeekValue));
		assertEquals("2", text(edit, R.id.fragment_paint_calc_txtWindowsSeekValue));
		((Switch) edit.findViewById(R.id.fragment_paint_calc_toggleVaultedCeiling)).setChecked(true);
		click(edit, R.id.fragment_paint_calc_btnCalculate);

		// The recalculated result is started from the editor's intent; the walls' 1.54 gallons
		// shows as 2 gallons and the ceiling's 0.77 as 1 gallon.
		Activity recalculated = start(shadowOf(edit).getNextStartedActivity());
		// 16.4 x 13.1 ft, vaulted: walls (20 * 29.53 - 30 - 21) / 350 = 1.54, ceiling 0.77 gallons
		assertEquals("2 gallon(s)\n0 quart(s)", text(recalculated, R.id.activity_paint_calculation_values_txtWallsGallon));
		assertEquals("1 gallon(s)\n0 quart(s)", text(recalculated, R.id.activity_paint_calculation_values_txtCeilingGallon));
		click(recalculated, R.id.activity_paint_calculation_values_btnSaveProject);
		// the toast tells that the project's row now links the new calculation
		assertEquals("Project saved", ShadowToast.getTextOfLatestToast());
		// The first stored calculation has the vaulted flag set, which only the recalculation
		// carries, and it keeps the metric flag.
		assertEquals(1, dbManager.getFavoritePaintCalculations().get(0).getIsVaultedCeiling());
		assertEquals(1, dbManager.getFavoritePaintCalculations().get(0).getIsMetric());
	}

	@Test
	public void editorKeepsFractionalDimensions() {
		PaintCalculationModel saved = new PaintCalculationModel();
		saved.setIsMetric(1);
		saved.setRoomLength(5.5);
		// The editor is given a 5.5 m length that no whole seek-bar position can represent.
		Activity edit = start(new Intent(app, EditPaintCalculationActivity.class)
				.putExtra(Constants.EXTRA_PAINT_CALC_MODEL, saved));
		// The label must keep the fraction rather than show the integer progress of the bar.
		assertEquals("5.5", text(edit, R.id.fragment_paint_calc_txtRoomLengthSeekValue));
		// the metric medium room is 4.3 x 3.7 m; the bars stand at 5 and 4
		click(edit, R.id.fragment_paint_calc_btnMedium);
		assertEquals("4.3", text(edit, R.id.fragment_paint_calc_txtRoomLengthSeekValue));
		assertEquals("3.7", text(edit, R.id.fragment_paint_calc_txtRoomWidthSeekValue));
		((SeekBar) edit.findViewById(R.id.fragment_paint_calc_seekBarRoomLength)).setProgress(6);
		// After the bar moves to 6, the started model holds exactly 6 in place of the preset's
		// 4.3; a delta of 0 demands an exact match.
		click(edit, R.id.fragment_paint_calc_btnCalculate);
		assertEquals(6, model(shadowOf(edit).getNextStartedActivity()).getRoomLength(), 0);
	}

	/**
	 * Each custom room on the calculator and, stored as a favorite's inputs, through
	 * Util.getPaintCalculation: {metric, length, width, doors, windows, touch-up, vaulted} and the
	 * gallons and quarts of walls, doors, trim and ceiling.
	 */
	@Test
	public void gallonsFollowTheRoundingConversionAndFactors() {
		// In each input row, index 0 picks the unit button, 1 to 4 are the progresses of the
		// length, width, doors and windows bars, and 5 and 6 set the touch-up and vaulted
		// switches. The expected row follows the order of gallons().
		int[][][] rooms = {
				// ceiling 630 * 1.25 / 350 = 2.25 exactly: a quart; walls 2.91: a gallon more
				{ { 0, 30, 21, 0, 0, 0, 1 }, { 3, 0, 0, 0, 1, 0, 2, 1 } },
				// metres: 5 x 4 m is 16.4 x 13.1 ft (as feet it would give 1 0 0 1 0 1 0 1)
				{ { 1, 5, 4, 1, 2, 0, 0 }, { 1, 1, 0, 1, 1, 0, 1, 0 } },
				// touch-up: ceiling 420 * 1.1 / 350 = 1.32 (1.2 without: 1 gallon 1 quart)
				{ { 0, 21, 20, 1, 1, 1, 0 }, { 2, 0, 0, 1, 1, 0, 2, 0 } },
				// vaulted: walls 10 ft high 2.07, ceiling 1.29 (flat: 2 0 and 1 1)
				{ { 0, 20, 18, 1, 1, 0, 1 }, { 2, 1, 0, 1, 1, 0, 2, 0 } },
				// ten doors and windows in 2 x 2 ft: no wall paint left, not less than none
				{ { 0, 2, 2, 10, 10, 0, 0 }, { 0, 0, 1, 1, 1, 0, 0, 1 } } };
		// One calculator activity serves every room. Each pass presses the unit button and then
		// Custom before setting the bars.
		Activity home = openCalculator();
		for (int[][] room : rooms) {
			int[] in = room[0];
			click(home, in[0] == 1 ? R.id.fragment_paint_calc_btnMetric : R.id.fragment_paint_calc_btnStandard);
			click(home, R.id.fragment_paint_calc_btnCustom);
			int[] bars = { R.id.fragment_paint_calc_seekBarRoomLength, R.id.fragment_paint_calc_seekBarRoomWidth,
					R.id.fragment_paint_calc_seekBarDoors, R.id.fragment_paint_calc_seekBarWindows };
			for (int i = 0; i < bars.length; i++) {
				((SeekBar) home.findViewById(bars[i])).setProgress(in[i + 1]);
			}
			((Switch) home.findViewById(R.id.fragment_paint_calc_toggleTouchUpPaint)).setChecked(in[5] == 1);
			((Switch) home.findViewById(R.id.fragment_paint_calc_toggleVaultedCeiling)).setChecked(in[6] == 1);
			click(home, R.id.fragment_paint_calc_btnCalculate);
			// The gallons are taken from the model in the launched result intent, not from labels.
			PaintCalculationModel calculated = model(shadowOf(home).getNextStartedActivity());
			assertArrayEquals(gallons(calculated), room[1]);

			// Only the inputs are copied into a fresh model, so Util.getPaintCalculation must
			// reproduce the same eight values from the inputs alone.
			PaintCalculationModel stored = new PaintCalculationModel();
			stored.setIsMetric(calculated.getIsMetric());
			stored.setRoomLength(calculated.getRoomLength());
			stored.setRoomWidth(calculated.getRoomWidth());
			stored.setDoors(calculated.getDoors());
			stored.setWindows(calculated.getWindows());
			stored.setIsTouchUp(calculated.getIsTouchUp());
			stored.setIsVaultedCeiling(calculated.getIsVaultedCeiling());
			assertArrayEquals(gallons(Util.getPaintCalculation(stored, app)), room[1]);
		}
	}

	/**
	 * Storing the calculator's drawer position first makes HomeActivity open on that item.
	 */
	private Activity openCalculator() {
		new Util().savSelectedFragmentPos(app, Constants.NAVIGATION_DRAWER_PAINT_CALCULATOR_ITEM_INDEX);
		return start(new Intent(app, HomeActivity.class));
	}

	/**
	 * setup() runs the activity through create, start, resume and visible; idling afterwards runs
	 * whatever was posted during those steps.
	 */
	private static Activity start(Intent intent) {
		Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The component's class name is resolved to an Activity subclass. A missing class becomes an
	 * AssertionError, which fails the test without a throws clause.
	 */
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The looper is idled before the click so pending layout and posts are done, and again after
	 * it so the click's posted work, dialogs and started intents are in place.
	 */
	private static void click(Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null when the intent carries no model extra.
	 */
	private static PaintCalculationModel model(Intent intent) {
		return (PaintCalculationModel) intent.getSerializableExtra(Constants.EXTRA_PAINT_CALC_MODEL);
	}

	/**
	 * The values come in the order walls, doors, trim, ceiling, each as gallons then quarts; every
	 * expected array in these tests uses this order.
	 */
	private static int[] gallons(PaintCalculationModel m) {
		return new int[] { m.getWallsGallons(), m.getWallsQty(), m.getDoorsGallons(), m.getDoorsQty(),
				m.getTrimGallons(), m.getTrimQty(), m.getCeilingGallons(), m.getCeilingQty() };
	}
}
