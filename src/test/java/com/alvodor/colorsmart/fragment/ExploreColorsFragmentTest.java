/*
 * Drives HomeActivity's default Explore Colors screen under Robolectric. It covers choosing a
 * category and its pure, muted or shaded row, wrapping past the first and last category, the warm
 * and cool rows of whites and neutrals, and text search with its empty state. It also covers an
 * older, slow search that finishes after a newer one, the number lookup in DatabaseManager, and
 * the one-coat dialog. Loads and searches finish off the main thread, so tests poll with await,
 * which idles the main looper between checks. Most checks tap the grid's first swatch and read the
 * colour number from the intent that would open ColorDetailActivity.
 */
package com.alvodor.colorsmart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvodor.colorsmart.ColorDetailActivity;
import com.alvodor.colorsmart.HomeActivity;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.preference.FunctionPreference;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Explore Colors in the drawer: categories, shades, the grid, the search (J5, J6, J10). */
@RunWith(RobolectricTestRunner.class)
public class ExploreColorsFragmentTest {

	private HomeActivity home;

	/** Lets the screen's background loads and searches finish. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 300 times with a 10 ms sleep, so background work gets about three seconds;
		// the final idle and assert make a condition that is still false fail the test.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			// Idling runs work posted back to the main thread, so finished loads reach the views.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	@Before
	public void openExploreColors() throws Exception {
		// Explore Colors is the drawer position HomeActivity opens by default
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Every test starts once the first category's grid has an adapter.
		await(() -> grid().getAdapter() != null);
	}

	private View view(int id) {
		return home.findViewById(id);
	}

	private GridView grid() {
		return (GridView) view(R.id.fragment_explore_colors_gridviewColor);
	}

	/** Taps the grid's first swatch and returns the color number the detail screen is opened with. */
	private String firstColor() {
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) grid().getChildAt(0)).getChildAt(0).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ColorDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra(Constants.EXTRA_COLOR_CODE);
	}

	private String tapAndReadGrid(int id) throws Exception {
		// Comparing with the adapter from before the tap tells when the tap's new load has landed;
		// a tap that kept the same adapter would make await fail.
		ListAdapter before = grid().getAdapter();
		view(id).performClick();
		await(() -> grid().getAdapter() != before);
		return firstColor();
	}

	@Test
	public void categoryGridAndShades() throws Exception {
		LinearLayout categories = (LinearLayout) view(R.id.fragment_explore_colors_linColorCateogry);
		// Eight categories, the first selected at start, with ten swatches in its pure row.
		assertEquals(8, categories.getChildCount());
		assertTrue(categories.getChildAt(0).isSelected());
		assertEquals(10, grid().getAdapter().getCount());
		// The first category's pure, muted and shaded rows begin at R111-1, R121-1 and R131-1.
		assertEquals("R111-1", firstColor());
		assertEquals("R121-1", tapAndReadGrid(R.id.fragment_explore_colors_imgMutedColor));
		assertEquals("R131-1", tapAndReadGrid(R.id.fragment_explore_colors_imgShadedColor));
		// another category starts again on its pure shade
		assertEquals("O211-1", tapAndReadGrid(R.id.fragment_explore_colors_imgNext));
		// Moving to the next category, which starts at O211-1, selects the pure row again.
		assertTrue(view(R.id.fragment_explore_colors_imgPureColor).isSelected());
	}

	@Test
	public void whitesAndNeutralsSwitchTheShadeRowAndCategoriesWrapAround() throws Exception {
		// previous from the first category is the last one, the whites: warm shade only
		assertEquals("YL-W01", tapAndReadGrid(R.id.fragment_explore_colors_imgPrevious));
		// Whites hide the three-shade row and the cool option, and label the warm option Whites.
		assertEquals(View.GONE, view(R.id.fragment_explore_colors_linShade).getVisibility());
		assertEquals(View.GONE, view(R.id.fragment_explore_colors_relCoolColor).getVisibility());
		assertEquals("Whites", ((TextView) view(R.id.fragment_explore_colors_txtWarmColor)).getText().toString());
		// neutrals: warm and cool
		assertEquals("N711-1", tapAndReadGrid(R.id.fragment_explore_colors_imgPrevious));
		assertEquals(View.VISIBLE, view(R.id.fragment_explore_colors_relCoolColor).getVisibility());
		assertEquals("N721-1", tapAndReadGrid(R.id.fragment_explore_colors_imgCoolColor));
		// Choosing cool deselects warm.
		assertTrue(!view(R.id.fragment_explore_colors_imgWarmColor).isSelected());
		// next from the last category is the first one, with the three shades back
		tapAndReadGrid(R.id.fragment_explore_colors_imgNext);
		assertEquals("R111-1", tapAndReadGrid(R.id.fragment_explore_colors_imgNext));
		assertEquals(View.VISIBLE, view(R.id.fragment_explore_colors_linShade).getVisibility());
		// tapping the selected category again keeps the grid and its shade
		assertEquals("R121-1", tapAndReadGrid(R.id.fragment_explore_colors_imgMutedColor));
		// Re-tapping the selected category must keep the very same adapter and the muted shade, so
		// the check is identity, not content.
		ListAdapter shown = grid().getAdapter();
		((LinearLayout) view(R.id.fragment_explore_colors_linColorCateogry)).getChildAt(0).performClick();
		// No await here: no new load is expected, so one idle flushes the click's work.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, grid().getAdapter());
		assertTrue(view(R.id.fragment_explore_colors_imgMutedColor).isSelected());
	}

	@Test
	public void searchListsMatchesOrSaysThereAreNone() throws Exception {
		EditText search = (EditText) view(R.id.fragment_explore_colors_edtSearch);
		ListView results = (ListView) view(R.id.fragment_explore_colors_listSearchColor);
		search.setText("porcelain");
		// porcelain gives two matches, and the category area is hidden while results show.
		await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
		assertEquals(View.GONE, view(R.id.fragment_explore_colors_relColorCategory).getVisibility());
		View row = results.getAdapter().getView(0, null, results);
		assertEquals("YL-W03", ((TextView) row.findViewById(R.id.favorite_colors_list_item_txtColorId)).getText().toString());
		// Tapping a result opens the detail screen with the colour's name in the intent.
		row.performClick();
		assertEquals("Creamy Porcelain", shadowOf(home).getNextStartedActivity().getStringExtra(Constants.EXTRA_COLOR_NAME));

		search.setText("zebra");
		await(() -> results.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, view(R.id.fragment_explore_colors_txtEmptyView).getVisibility());
		search.setText(" ");
		// The check follows with no wait, so blank text brings the category area back at once.
		assertEquals(View.VISIBLE, view(R.id.fragment_explore_colors_relColorCategory).getVisibility());
	}

	@Test
	public void anEarlierSearchFinishingLastLeavesTheNewerMatches() throws Exception {
		ExploreColorsFragment fragment = (ExploreColorsFragment) home.getFragmentManager().findFragmentById(R.id.content_frame);
		DatabaseManager db = ReflectionHelpers.getField(fragment, "dbManager");
		CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
		// The subclass, set through reflection, still answers from the real manager; only the
		// porcelain search blocks, waiting up to three seconds for release.
		ReflectionHelpers.setField(fragment, "dbManager", new DatabaseManager(home) {
			@Override
			public ArrayList<BehrColor> getColorMatching(String text) {
				if (text.equals("porcelain")) { // this search is slow
					started.countDown();
					try {
						release.await(3, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
				return db.getColorMatching(text);
			}
		});
		EditText search = (EditText) view(R.id.fragment_explore_colors_edtSearch);
		ListView results = (ListView) view(R.id.fragment_explore_colors_listSearchColor);
		search.setText("porcelain");
		// The porcelain search's thread is taken before zebra replaces it, so the test can join it
		// later.
		Thread earlier = ReflectionHelpers.getField(fragment, "searchThread");
		// Waiting for started makes sure porcelain is inside its query before zebra is typed.
		assertTrue(started.await(3, TimeUnit.SECONDS));
		search.setText("zebra");
		await(() -> results.getAdapter() != null && results.getAdapter().getCount() == 0);
		// Zebra's empty result is shown first; porcelain is then released and joined, and after
		// the idle its two matches must not replace the zero shown.
		release.countDown();
		earlier.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, results.getAdapter().getCount());
	}

	@Test
	public void searchPadsWhiteNumbersAndLeavesOutOmittedColors() {
		DatabaseManager dbManager = ((BehrColorSmartApplication) RuntimeEnvironment.getApplication()).getDbManager();
		// yl-w3 finds YL-W03, so the lookup ignores case and pads the white number to two digits.
		ArrayList<BehrColor> found = dbManager.getColorMatching("yl-w3");
		assertEquals(1, found.size());
		assertEquals("YL-W03", found.get(0).getColorId());
		// R199-9 is in colorsToOmitArray: neither its number nor its exact name finds it
		assertEquals(0, dbManager.getColorMatching("R199-9").size());
		assertEquals(0, dbManager.getColorMatching("Faded Ember").size());
	}

	@Test
	public void oneCoatExplanationShowsOnlyTheFirstTime() {
		// The dialog was shown when setup started the first HomeActivity.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("One Coat", shadowOf(dialog).getTitle().toString());
		assertTrue(new FunctionPreference(home).getShowOneCoatDialog());
		dialog.dismiss();
		// A second HomeActivity leaves the same dialog as the latest, so no new one-coat dialog
		// appeared.
		Robolectric.buildActivity(HomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}
}
