/*
 * Exercises the room preview and project screens under Robolectric with native graphics, so room
 * images are really painted and single pixels can be compared with colors looked up in the
 * database. Tests reach the room from the color detail, palette detail and drawer through two
 * choice dialogs. They pick colors by faking the picker's result, save, reopen and delete
 * projects, and link projects with calculations. Other tests check database rules for recent data
 * and the eight color slots, and drive the explore-colors picker while stale background work is
 * still pending. Each helper idles the main looper so dialogs, posts and started activities exist
 * before they are read.
 */
package com.alvodor.colorsmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.model.PaintPreviewModel;
import com.alvodor.colorsmart.model.Palette;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** J17 preview a color or palette in a room, J18 projects, and the drawer's Preview Color. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomsAndProjectsTest {

	/**
	 * The same database manager the screens use for colors and projects; tests read expected
	 * colors and saved rows through it, and one test swaps it out by reflection.
	 */
	private final BehrColorSmartApplication app = (BehrColorSmartApplication) RuntimeEnvironment.getApplication();
	private final DatabaseManager dbManager = app.getDbManager();

	@Test
	public void colorDetailPreviewsTheColorInTheChosenRoom() {
		Activity detail = start(new Intent(app, ColorDetailActivity.class).putExtra(Constants.EXTRA_COLOR_ID, 3)
				.putExtra(Constants.EXTRA_COLOR_CODE, "R111-3").putExtra(Constants.EXTRA_COLOR_NAME, "Bright Cinder"));
		// Preview Room opens the dialog for the kind of room; chooseRoom picks kind 0, then room 0
		// in the second dialog.
		detail.findViewById(R.id.activity_color_detail_btnPreviewRoom).performClick();
		Activity room = chooseRoom(detail, 0, 0);
		assertEquals("Living Room", text(room, R.id.activity_paint_room_txtRoomName));
		assertEquals("Bright Cinder R111-3", text(room, R.id.activity_paint_room_txtColorName));
		// Pixel coordinates are in the room bitmap's own space, so they do not depend on how the
		// view scales the image.
		assertEquals(color(3), pixel(room, 120, 30)); // the wall
		assertEquals(0xFFEEEEEE, pixel(room, 50, 10)); // the ceiling as the base image has it
		// The first palette page of the pager must be built by the time setup and idling finish.
		ViewPager palettes = room.findViewById(R.id.activity_paint_room_pagerPalette);
		assertEquals("Subtle", ((TextView) palettes.getChildAt(0).findViewById(R.id.row_palette_paint_room_txtTitle)).getText());
	}

	@Test
	public void roomDialogKeepsTheChosenKindOfRoomWhenTheDeviceTurns() {
		// A controller is kept instead of using start so that recreate() can simulate the device
		// turning after the first dialog's choice.
		ActivityController<ColorDetailActivity> detail = Robolectric.buildActivity(ColorDetailActivity.class,
				new Intent(app, ColorDetailActivity.class).putExtra(Constants.EXTRA_COLOR_ID, 3)
						.putExtra(Constants.EXTRA_COLOR_CODE, "R111-3").putExtra(Constants.EXTRA_COLOR_NAME, "Bright Cinder")).setup();
		detail.get().findViewById(R.id.activity_color_detail_btnPreviewRoom).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
		idle();
		// After recreation, the latest dialog must again be the room dialog for kind 1; its first
		// row matches the House Front room that chooseRoom reaches through kind 1, room 0.
		detail.recreate();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.room_selection_dialog_fragment_subtype_title), shadowOf(dialog).getTitle().toString());
		ListView list = dialog.getListView();
		assertEquals("House Front", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.row_room_selection_dialog_txtTitle)).getText().toString());
	}

	@Test
	public void paletteDetailPreviewsThePaletteOnTheRoomsSurfaces() {
		// The palette halves placed in the intent are read from the database, so the expected
		// surface colors come from the same rows the screen receives.
		Palette[] warm = { dbManager.getPaletteData(3, 0, 3), dbManager.getPaletteData(3, 1, 3) };
		Activity detail = start(new Intent(app, PaletteDetailActivity.class).putExtra(Constants.EXTRA_COLOR_ID, 3)
				.putExtra(Constants.EXTRA_COLOR_CODE, "R111-3").putExtra(Constants.EXTRA_COLOR_NAME, "Bright Cinder")
				.putExtra(Constants.EXTRA_PALETTE_NAME, "Warm").putExtra(Constants.EXTRA_PALETTE_FIRST_DATA, warm[0])
				.putExtra(Constants.EXTRA_PALETTE_SECOND_DATA, warm[1]).putExtra(Constants.EXTRA_SELECTED_PALETTE_INDEX, 1));
		detail.findViewById(R.id.activity_palette_detail_btnPreviewRoom).performClick();
		// Kind 1, room 0 is the house front. With palette index 1 selected, the second half's
		// corner colors must land on the siding and the door.
		Activity room = chooseRoom(detail, 1, 0);
		assertEquals("House Front", text(room, R.id.activity_paint_room_txtRoomName));
		assertEquals(color(warm[1].getColorTopLeft()), pixel(room, 20, 55)); // the siding
		assertEquals(color(warm[1].getColorTopRight()), pixel(room, 143, 160)); // the door
	}

	@Test
	public void drawerPreviewColorAsksForTheRoomFirst() {
		// With the preview-color drawer item stored, HomeActivity asks for a room at once;
		// chooseRoom picks kind 0, room 1.
		new Util().savSelectedFragmentPos(app, Constants.NAVIGATION_DRAWER_PREVIEW_COLOR_ITEM_INDEX);
		Activity home = start(new Intent(app, HomeActivity.class));
		Activity paintRoom = chooseRoom(home, 0, 1);
		assertEquals("Bedroom", text(paintRoom, R.id.activity_paint_room_txtRoomName));
	}

	@Test
	public void roomTakesAPickedColorAndIsSavedUnderAFreeName() {
		// A recent color is stored before room 1 opens. The room is then expected to hold color 3
		// already: the wall shows it, and picking 3 again is refused.
		dbManager.insertRecentColor(3);
		PaintRoomActivity room = (PaintRoomActivity) start(new Intent(app, PaintRoomActivity.class)
				.putExtra(Constants.EXTRA_ROOM_ID, 1));
		// Picking color 10 makes it the current color; tapping the ceiling at image pixel (50, 10)
		// paints that surface with it.
		pickColor(room, 10);
		assertEquals("Vivid Garnet R112-5", text(room, R.id.activity_paint_room_txtColorName));
		tap(room, 50, 10);
		assertEquals(color(10), pixel(room, 50, 10)); // the ceiling
		// A color already in the room is rejected with a dialog, and the strip keeps its two
		// swatches.
		pickColor(room, 3);
		assertEquals("This color is already in the room.",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(2, ((LinearLayout) room.findViewById(R.id.activity_paint_room_linColors)).getChildCount());

		saveAs(room, "Den");
		assertEquals("Project saved", ShadowToast.getTextOfLatestToast());
		// Saving again under a taken name shows a message, and the name dialog is expected to stay
		// open.
		AlertDialog nameDialog = saveAs(room, "Den");
		assertEquals(room.getString(R.string.activity_paint_room_already_exist_project),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(nameDialog.isShowing());

		Activity list = start(new Intent(app, FavoriteProjectListActivity.class));
		ShadowDialog.getLatestDialog().dismiss(); // the delete tip
		ListView listView = list.findViewById(R.id.activity_favorite_list);
		assertEquals(1, listView.getAdapter().getCount());
		android.view.View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("Den", ((TextView) row.findViewById(R.id.favorite_project_list_item_txtProjectName)).getText());
		// The project row's icon is a bitmap 160 pixels wide.
		assertEquals(160, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.favorite_project_list_item_imgProjectIcon))
				.getDrawable()).getBitmap().getWidth());

		// Reopening the project restores its title, both swatches and both painted surfaces.
		listView.performItemClick(null, 0, 0);
		Activity project = start(shadowOf(list).getNextStartedActivity());
		assertEquals("Den", project.getActionBar().getTitle());
		assertEquals(2, ((LinearLayout) project.findViewById(R.id.activity_paint_room_linColors)).getChildCount());
		assertEquals(color(3), pixel(project, 120, 30)); // the wall and the ceiling as they were saved
		assertEquals(color(10), pixel(project, 50, 10));
		// isExistProject returns the project's id, which getPreviewData loads. Saving an unchanged
		// project must leave its stored preview string exactly as it was.
		PaintPreviewModel saved = dbManager.getPreviewData(dbManager.isExistProject("Den"));
		String surfaces = saved.getPreviewUrl();
		assertNotNull(saved.getPreviewImage());
		shadowOf(project).clickMenuItem(R.id.menu_paint_room_save);
		assertEquals(surfaces, dbManager.getPreviewData(dbManager.isExistProject("Den")).getPreviewUrl());
		// no calculation yet: the calculator opens for the project
		shadowOf(project).clickMenuItem(R.id.menu_paint_room_calculation);
		// With no calculation linked, the menu opens the editor and passes the project's id so the
		// new calculation can be attached.
		Intent calculator = shadowOf(project).getNextStartedActivity();
		assertEquals(EditPaintCalculationActivity.class.getName(), calculator.getComponent().getClassName());
		assertEquals(dbManager.isExistProject("Den"), calculator.getLongExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, -1));
	}

	@Test
	public void projectMadeFromACalculationIsLinkedToItAndDeleted() {
		dbManager.insertRecentColor(3);
		PaintCalculationModel model = new PaintCalculationModel();
		model.setIsMetric(1);
		model.setRoomLength(5);
		model.setRoomWidth(4);
		model.setDoors(1);
		Activity result = start(new Intent(app, PaintCalculationResultActivity.class)
				.putExtra(Constants.EXTRA_PAINT_CALC_MODEL, Util.getPaintCalculation(model, app)));
		// Add Project asks for a name; after saving, the result screen starts another activity,
		// which is started here before the links are checked.
		shadowOf(result).clickMenuItem(R.id.menu_paint_calculator_add_project);
		nameAndSave("Kitchen");
		start(shadowOf(result).getNextStartedActivity());
		long projectId = dbManager.isExistProject("Kitchen");
		PaintPreviewModel project = dbManager.getPreviewData(projectId);
		// The project's favorite calculation id equals that of the first stored calculation, so
		// adding the project also stored the calculation.
		assertEquals(dbManager.getFavoritePaintCalculations().get(0).get_id(), project.getFavoritePaintCalcId());

		Activity room = start(new Intent(app, FavoritePaintRoomActivity.class)
				.putExtra(Constants.EXTRA_FAVORITE_PAINT_PREVIEW_ID, (int) projectId));
		// With a calculation linked, the menu opens the result screen rather than the editor,
		// flagged as coming from a project with its id and the same wall gallons.
		shadowOf(room).clickMenuItem(R.id.menu_paint_room_calculation);
		Intent calculation = shadowOf(room).getNextStartedActivity();
		assertEquals(PaintCalculationResultActivity.class.getName(), calculation.getComponent().getClassName());
		assertTrue(calculation.getBooleanExtra(Constants.EXTRA_IS_FROM_PROJECT, false));
		assertEquals(projectId, calculation.getLongExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, -1));
		assertEquals(Util.getPaintCalculation(model, app).getWallsGallons(), ((PaintCalculationModel) calculation
				.getSerializableExtra(Constants.EXTRA_PAINT_CALC_MODEL)).getWallsGallons());

		Activity list = start(new Intent(app, FavoriteProjectListActivity.class));
		ListView listView = list.findViewById(R.id.activity_favorite_list);
		// The delete goes through the list's action mode, read from a private field as the
		// platform exposes no getter, and must empty the stored project list.
		listView.setItemChecked(0, true); // a long press
		ActionMode mode = ReflectionHelpers.getField(listView, "mChoiceActionMode");
		mode.getMenu().performIdentifierAction(R.id.delete, 0);
		assertEquals(0, listView.getAdapter().getCount());
		assertTrue(dbManager.getPaintPreviewList().isEmpty());
	}

	/** The room previews whichever of the recent color and the recent palette came last. */
	@Test
	public void recentDataIsTheNewerOfTheRecentColorAndPalette() throws Exception {
		// The pair is {kind, id}: kind 0 for a color, 1 for a palette, and -1, -1 when nothing
		// recent exists.
		assertArrayEquals(new int[] { -1, -1 }, dbManager.getRecentData());
		dbManager.insertRecentColor(3);
		assertArrayEquals(new int[] { 0, 3 }, dbManager.getRecentData());
		int paletteId = dbManager.getPaletteData(3, 0, 1).get_id();
		// Short sleeps give each insert a later stored time, since the newer entry wins only when
		// the times differ.
		Thread.sleep(5);
		dbManager.insertRecentPalette(paletteId);
		assertArrayEquals(new int[] { 1, paletteId }, dbManager.getRecentData());
		Thread.sleep(5);
		// Inserting color 3 again makes it the newest without adding a second recent-color row.
		dbManager.insertRecentColor(3); // shown again
		assertArrayEquals(new int[] { 0, 3 }, dbManager.getRecentData());
		assertEquals(1, dbManager.getRecentColors().size());
	}

	/** A project keeps eight colors packed in MAINCOLOR and COLOR1-7, each once. */
	@Test
	public void projectKeepsEightColorSlots() {
		ArrayList<BehrColor> colors = new ArrayList<BehrColor>();
		// Nine colors are passed for eight slots.
		for (int pk = 1; pk <= 9; pk++) {
			colors.add(dbManager.getColorByID(pk));
		}
		int id = (int) dbManager.saveRoomData(1, colors, 0, 1, "Slots", "", "", null, null, 0, false, "Slots");
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }, slots(id)); // the ninth is left out
		// Removing color 3 shifts the later colors left and leaves 0 in the last slot.
		dbManager.removeColorINProject(3, id);
		assertArrayEquals(new int[] { 1, 2, 4, 5, 6, 7, 8, 0 }, slots(id));
		// Color 2 is already present and is ignored, while color 9 fills the free slot.
		dbManager.addColorINProject(2, id);
		dbManager.addColorINProject(9, id);
		assertArrayEquals(new int[] { 1, 2, 4, 5, 6, 7, 8, 9 }, slots(id));
		// With every slot full, color 10 is dropped.
		dbManager.addColorINProject(10, id);
		assertArrayEquals(new int[] { 1, 2, 4, 5, 6, 7, 8, 9 }, slots(id));
		dbManager.clearAllColor(id);
		assertArrayEquals(new int[8], slots(id));
	}

	/**
	 * Reads the eight slots of a project in the order MAINCOLOR, then COLOR1 to COLOR7.
	 */
	private int[] slots(int id) {
		PaintPreviewModel p = dbManager.getPreviewData(id);
		return new int[] { p.getMainColor(), p.getColor1(), p.getColor2(), p.getColor3(), p.getColor4(),
				p.getColor5(), p.getColor6(), p.getColor7() };
	}

	@Test
	public void pickerGridShowsTheShadeTappedWhileALoadRuns() {
		// Overriding the executor with Runnable::run makes each AsyncTask's background work run on
		// the calling thread, while its result is still posted to the main looper. The shaded
		// load's result is therefore pending when muted is tapped.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity picker = start(new Intent(app, ExploreColorsActivity.class).putExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, true));
		// the shaded grid is still loading (not yet shown) when muted is tapped
		picker.findViewById(R.id.fragment_explore_colors_imgShadedColor).performClick();
		picker.findViewById(R.id.fragment_explore_colors_imgMutedColor).performClick();
		idle();
		GridView grid = picker.findViewById(R.id.fragment_explore_colors_gridviewColor);
		// After both results run, the grid must hold the muted list; its first color is read from
		// the adapter's private listBehrColor field.
		assertEquals("R121-1", ReflectionHelpers.<ArrayList<BehrColor>>getField(grid.getAdapter(), "listBehrColor").get(0).getColorId());
	}

	@Test
	public void pickerSearchShowsTheLatestTextWhenAnOlderSearchRepliesLast() throws Exception {
		CountDownLatch olderAsked = new CountDownLatch(1), newerReplied = new CountDownLatch(1);
		// The manager is replaced by reflection with one whose search for the older text signals
		// and then blocks until the newer search has finished, forcing the older reply to arrive
		// last.
		ReflectionHelpers.setField(app, "dbManager", new DatabaseManager(app) {
			@Override
			public ArrayList<BehrColor> getColorMatching(String text) {
				ArrayList<BehrColor> found = super.getColorMatching(text);
				if (text.equals("icy")) {
					olderAsked.countDown();
					try {
						newerReplied.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
				return found;
			}
		});
		Activity picker = start(new Intent(app, ExploreColorsActivity.class).putExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, true));
		EditText search = picker.findViewById(R.id.fragment_explore_colors_edtSearch);
		search.setText("icy");
		assertTrue(olderAsked.await(5, TimeUnit.SECONDS));
		// The picker's private searchThread field holds the thread running the current search; it
		// is captured before the newer text replaces it.
		Thread older = ReflectionHelpers.getField(picker, "searchThread");
		search.setText("icy porcelain");
		((Thread) ReflectionHelpers.getField(picker, "searchThread")).join();
		newerReplied.countDown();
		older.join();
		idle();
		ListView results = picker.findViewById(R.id.fragment_explore_colors_listSearchColor);
		assertEquals(1, results.getAdapter().getCount());
	}

	/** Picks a kind of room and a room in the dialogs the host shows; returns the room screen. */
	private Activity chooseRoom(Activity host, int group, int room) {
		// Two dialogs are answered in turn. Each row's picture must be loaded before its click,
		// and the looper is idled first so the next dialog is the latest one.
		for (int position : new int[] { group, room }) {
			idle();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			ListView list = dialog.getListView();
			ImageView picture = list.getAdapter().getView(position, null, list).findViewById(R.id.row_room_selection_dialog_imgRoom);
			assertNotNull(picture.getDrawable());
			list.performItemClick(null, position, 0);
		}
		return start(shadowOf(host).getNextStartedActivity());
	}

	/** Add Color, Explore Colors, and the picker answers with the color. */
	private void pickColor(Activity room, int colorId) {
		// Add Color's first option opens the picker for a result. The reply is delivered with
		// receiveResult, as if the picker had returned the color id.
		room.findViewById(R.id.activity_paint_room_btnAddColor).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(ExploreColorsActivity.class.getName(), picker.getComponent().getClassName());
		assertTrue(picker.getBooleanExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, false));
		shadowOf(room).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Constants.EXTRA_COLOR_ID, colorId));
		idle();
	}

	/**
	 * Returns the name dialog so callers can check whether it stayed open.
	 */
	private AlertDialog saveAs(Activity room, String name) {
		shadowOf(room).clickMenuItem(R.id.menu_paint_room_save);
		return nameAndSave(name);
	}

	private AlertDialog nameAndSave(String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_save_project_txtName)).setText(name);
		// The positive button saves under the typed name; idling lets the toast or error dialog
		// appear.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	/** A finger on the room image at the image's pixel (x, y). */
	private static void tap(Activity room, float x, float y) {
		ImageView image = room.findViewById(R.id.activity_paint_room_imgRoom);
		float[] point = { x, y };
		image.getImageMatrix().mapPoints(point);
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
	}

	/**
	 * Reads from the drawable's bitmap, whose pixels are in image coordinates rather than view
	 * coordinates.
	 */
	private static int pixel(Activity room, int x, int y) {
		ImageView image = room.findViewById(R.id.activity_paint_room_imgRoom);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y);
	}

	/**
	 * The database returns the hex digits without '#', which parseColor needs.
	 */
	private int color(int colorId) {
		return Color.parseColor("#" + dbManager.getHexColorFromColorID(colorId));
	}

	/**
	 * Builds and sets up the activity the intent names, then idles; a missing class fails the test
	 * with an AssertionError.
	 */
	private static Activity start(Intent intent) {
		try {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
