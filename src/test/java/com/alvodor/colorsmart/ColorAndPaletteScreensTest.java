/*
 * Drives the color detail, coordinating palette, palette detail and favorite list screens under
 * Robolectric. Each outcome is checked twice: on screen (labels, toasts, dialogs, started intents)
 * and in the database that the application exposes. A screen that another screen opens is built
 * from the intent the first one recorded, so its extras arrive as the app sent them. Some tests
 * call lifecycle steps by hand to check that a screen rereads favorites changed while it was
 * covered.
 */
package com.alvodor.colorsmart;

import static com.alvodor.colorsmart.fragment.ExploreColorsFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.Palette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Color detail, coordinating palettes, palette detail and the favorite lists (J7-J10, J22). */
@RunWith(RobolectricTestRunner.class)
public class ColorAndPaletteScreensTest {

	/**
	 * This is the manager the activities reach through the application. Favorites stored by a
	 * click can be read back here, and rows inserted here are what the lists load.
	 */
	private final DatabaseManager dbManager =
			((BehrColorSmartApplication) RuntimeEnvironment.getApplication()).getDbManager();

	/** The detail of a color as the grid opens it: R112-5 is a one coat color. */
	private ActivityController<ColorDetailActivity> colorDetail(int pk, String code, String name, int oneCoat) {
		// The color detail reads these four extras. The one coat flag travels on: the 1 given by
		// coordinatePalettes reappears in the palette detail intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorDetailActivity.class)
				.putExtra(Constants.EXTRA_COLOR_ID, pk).putExtra(Constants.EXTRA_COLOR_CODE, code)
				.putExtra(Constants.EXTRA_COLOR_NAME, name).putExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, oneCoat);
		// Returns the controller rather than the activity, so a test can call later lifecycle
		// steps on the same instance.
		return Robolectric.buildActivity(ColorDetailActivity.class, intent).setup();
	}

	/**
	 * Builds the screen that from started last, after checking its class. If from started nothing,
	 * next is null and the assertion line throws.
	 */
	private static <T extends Activity> T open(Class<T> screen, Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Detail of R112-5, its coordinating palettes, the second row (warm) tapped. */
	private CoordinatePaletteActivity coordinatePalettes() throws Exception {
		// The primary key 10 is also the first argument of the getPaletteData calls that the tests
		// below compare against.
		ColorDetailActivity detail = colorDetail(10, "R112-5", "Vivid Garnet", 1).get();
		detail.findViewById(R.id.activity_color_detail_btnCoordinatePalette).performClick();
		CoordinatePaletteActivity palettes = open(CoordinatePaletteActivity.class, detail);
		ListView list = (ListView) palettes.findViewById(R.id.activity_coordinated_palette_listPalette);
		// The palette list may have no adapter yet when setup returns, so callers wait until one
		// is set before reading rows.
		await(() -> list.getAdapter() != null);
		return palettes;
	}

	@Test
	public void colorDetailTogglesTheFavorite() {
		ColorDetailActivity detail = colorDetail(3, "R111-3", "Bright Cinder", 0).get();
		assertEquals("Bright Cinder", text(detail, R.id.activity_color_detail_txtColorName));
		Button favorite = (Button) detail.findViewById(R.id.activity_color_detail_btnFavorite);
		// The first tap stores the favorite and switches the label to removal; the second undoes
		// both. Each tap shows a toast naming the color.
		favorite.performClick();
		assertTrue(dbManager.checkIsFavoriteColor(3));
		assertEquals("Remove from favorites", favorite.getText().toString());
		assertEquals("Bright Cinder added to favorites", ShadowToast.getTextOfLatestToast());
		favorite.performClick();
		assertFalse(dbManager.checkIsFavoriteColor(3));
		assertEquals("Bright Cinder removed from favorites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void colorDetailRereadsTheFavoriteOnReturn() {
		ActivityController<ColorDetailActivity> controller = colorDetail(3, "R111-3", "Bright Cinder", 0);
		Button favorite = (Button) controller.get().findViewById(R.id.activity_color_detail_btnFavorite);
		favorite.performClick();
		// the favorites list removed it meanwhile: back on the detail, a tap adds it again
		dbManager.removeFavoriteColor(3);
		// This calls onPause and then onResume. The label can read Add again only if the detail
		// rechecks the database on resume, so the next tap inserts instead of removing.
		controller.pause().resume();
		assertEquals("Add to favorites", favorite.getText().toString());
		favorite.performClick();
		assertTrue(dbManager.checkIsFavoriteColor(3));
	}

	@Test
	public void coordinatingPalettesOpenThePaletteDetail() throws Exception {
		CoordinatePaletteActivity palettes = coordinatePalettes();
		ListView list = (ListView) palettes.findViewById(R.id.activity_coordinated_palette_listPalette);
		String[] titles = { "Subtle", "Warm", "Cool", "Complementary" };
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], text(row, R.id.row_coordinated_palette_txtPaletteTitle));
		}
		// The row is built by the adapter and not attached to the list, so performClick reaches
		// only a listener the adapter set on the row itself.
		list.getAdapter().getView(1, null, list).performClick();
		Intent next = shadowOf(palettes).getNextStartedActivity();
		assertEquals(PaletteDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Warm", next.getStringExtra(Constants.EXTRA_PALETTE_NAME));
		assertEquals(1, next.getIntExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, 0));
		Palette second = next.getParcelableExtra(Constants.EXTRA_PALETTE_SECOND_DATA);
		// A middle argument of 1 gives the palette that matches this second-palette extra. The
		// next test finds Warm 1 with 0 in that place.
		assertEquals(dbManager.getPaletteData(10, 1, 3).get_id(), second.get_id());
		// parcelled on its way, the palette keeps its main color code
		Parcel parcel = Parcel.obtain();
		second.writeToParcel(parcel, 0);
		// Rewinds the parcel before reading; otherwise createFromParcel would start after the
		// written data.
		parcel.setDataPosition(0);
		assertEquals("R112-5", Palette.CREATOR.createFromParcel(parcel).getMainColorCode());
	}

	@Test
	public void paletteDetailFavoritesTheShownPalette() throws Exception {
		CoordinatePaletteActivity palettes = coordinatePalettes();
		ListView list = (ListView) palettes.findViewById(R.id.activity_coordinated_palette_listPalette);
		list.getAdapter().getView(1, null, list).performClick();
		PaletteDetailActivity detail = open(PaletteDetailActivity.class, palettes);
		assertEquals("Warm 1", text(detail, R.id.activity_palette_detail_txtPaletteName));
		Button favorite = (Button) detail.findViewById(R.id.activity_palette_detail_btnFavorite);
		favorite.performClick();
		// Only the shown palette, (10, 0, 3), is stored, so the favorite follows the current page
		// and not the pair.
		assertTrue(dbManager.checkIsFavoritePalette(dbManager.getPaletteData(10, 0, 3).get_id()));
		// the other palette of the pair is not a favorite
		((ViewPager) detail.findViewById(R.id.activity_palette_detail_pager)).setCurrentItem(1);
		assertEquals("Warm 2", text(detail, R.id.activity_palette_detail_txtPaletteName));
		assertEquals("Add to favorites", favorite.getText().toString());
		// a tap on a color of the palette names it
		detail.onClickSubView(1);
		assertEquals(dbManager.getColorNameFromColorID(detail.arrayPalette[1].getColorTopRight()) + " "
				+ dbManager.getColorIdByPK(detail.arrayPalette[1].getColorTopRight()),
				text(detail, R.id.activity_palette_detail_txtSelectedColor));
	}

	@Test
	public void favoriteColorsListDeletesTheSelectedRows() {
		dbManager.insertFavoriteColor(3);
		dbManager.insertFavoriteColor(4);
		FavoriteColorsActivity favorites = Robolectric.buildActivity(FavoriteColorsActivity.class).setup().get();
		// A Tip dialog shows as soon as the list opens with favorites.
		assertEquals("Tip", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		ListView list = (ListView) favorites.findViewById(R.id.activity_favorite_list);
		// the newest first
		assertEquals("R111-4", text((ViewGroup) list.getAdapter().getView(0, null, list), R.id.favorite_colors_list_item_txtColorId));
		// The delete view removes every checked row. The list then keeps an adapter with zero
		// rows, unlike the empty reload below, which leaves no adapter.
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		favorites.findViewById(R.id.delete).performClick();
		assertEquals(0, dbManager.getFavoriteColors().size());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void favoriteColorsListDropsAColorRemovedMeanwhile() {
		dbManager.insertFavoriteColor(3);
		ActivityController<FavoriteColorsActivity> favorites = Robolectric.buildActivity(FavoriteColorsActivity.class).setup();
		ListView list = (ListView) favorites.get().findViewById(R.id.activity_favorite_list);
		// its detail, opened from the list, removes the favorite
		favorites.pause().stop();
		dbManager.removeFavoriteColor(3);
		// restart and resume are the calls a list gets when it is uncovered. The reload finds no
		// favorites, so it shows the empty message.
		favorites.restart().resume();
		assertEquals("You have no favorite colors yet.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertNull(list.getAdapter());
	}

	@Test
	public void favoritePalettesListOpensAndDeletesByPosition() {
		// Subtle takes 1 as the middle argument and opens at page index 1 below; warm takes 0.
		Palette subtle = dbManager.getPaletteData(3, 1, 1), warm = dbManager.getPaletteData(3, 0, 3);
		dbManager.insertFavoritePalette(subtle.get_id());
		dbManager.insertFavoritePalette(warm.get_id());
		FavoritePaletteListActivity favorites = Robolectric.buildActivity(FavoritePaletteListActivity.class).setup().get();
		ListView list = (ListView) favorites.findViewById(R.id.activity_favorite_list);
		// the subtle palette, second row, opens on its own page of the pair
		list.performItemClick(null, 1, 1);
		// Warm was inserted last and is listed first, so row 1 is subtle. Its detail gets page
		// index 1 and the code of color 3.
		Intent next = shadowOf(favorites).getNextStartedActivity();
		assertEquals(1, next.getIntExtra(Constants.EXTRA_SELECTED_PALETTE_INDEX, 0));
		assertEquals("R111-3", next.getStringExtra(Constants.EXTRA_COLOR_CODE));
		// Deleting by checked position must map row 1 back to the subtle palette's id and leave
		// warm stored.
		list.setItemChecked(1, true);
		favorites.findViewById(R.id.delete).performClick();
		assertFalse(dbManager.checkIsFavoritePalette(subtle.get_id()));
		assertTrue(dbManager.checkIsFavoritePalette(warm.get_id()));
	}

	@Test
	public void emptyFavoritesListSaysSoAndCloses() {
		FavoriteColorsActivity favorites = Robolectric.buildActivity(FavoriteColorsActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("You have no favorite colors yet.", shadowOf(dialog).getMessage().toString());
		// Idling the main looper runs anything the click posted before isFinishing is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(favorites.isFinishing());
	}

	/**
	 * One overload finds the view in an activity, the other in a detached adapter row. Both throw
	 * if the view is missing or is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(ViewGroup row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
