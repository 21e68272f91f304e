/*
 * Robolectric tests of the app's entry screens: the splash hands over to the landing screen, and
 * landing options open HomeActivity on a drawer screen. Drawer positions map to fragments and
 * action-bar titles, favorites rows start their list activities, and a child screen's drawer
 * returns home. WebViewActivity loads the link passed in its intent. Screens are checked through
 * the intents they start and the fragment in the content frame after the main looper is idled.
 */
package com.alvodor.colorsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.fragment.ColorMatchFragment;
import com.alvodor.colorsmart.fragment.ExploreColorsFragment;
import com.alvodor.colorsmart.fragment.FavoritesFragment;
import com.alvodor.colorsmart.fragment.PaintCalculatorFragment;
import com.alvodor.colorsmart.fragment.PrivacyPolicyFragment;
import com.alvodor.colorsmart.fragment.StoreLocatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J1-J4: the splash, the landing options, the navigation drawer and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashHandsOverToTheLandingScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the main looper's clock by two seconds lets the splash's delayed hand-over
		// run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeLandingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void landingOptionsOpenHomeOnTheirDrawerScreens() {
		// landOn returns the built home screen, and the fragment in the content frame shows which
		// drawer screen it opened.
		assertEquals(ExploreColorsFragment.class, landOn(R.id.activity_home_landing_lExploreColor, "Explore Colors")
				.getFragmentManager().findFragmentById(R.id.content_frame).getClass());
		assertEquals(ColorMatchFragment.class, landOn(R.id.activity_home_landing_lColorMatch, "Color Match")
				.getFragmentManager().findFragmentById(R.id.content_frame).getClass());
		// Preview Color asks for a room first
		assertNotNull(landOn(R.id.activity_home_landing_lPreviewColor, "Preview Color")
				.getFragmentManager().findFragmentByTag("RoomTypeDialog"));
	}

	private HomeActivity landOn(int option, String title) {
		HomeLandingActivity landing = Robolectric.buildActivity(HomeLandingActivity.class).setup().get();
		// Clicking an option must start HomeActivity and finish the landing screen; landOn asserts
		// both.
		landing.findViewById(option).performClick();
		Intent next = shadowOf(landing).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(landing.isFinishing());

		// Home is built with the landing's intent, so whatever that intent carries reaches it.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Idling lets the fragment transaction commit before the title and the fragment are read.
		ShadowLooper.idleMainLooper();
		assertEquals(title, home.getActionBar().getTitle());
		return home;
	}

	@Test
	public void drawerItemsOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView drawer = home.findViewById(R.id.left_drawer);
		// The drawer has seven entries. The screens array follows the same positions.
		assertEquals(7, drawer.getCount());
		Class<?>[] screens = { ExploreColorsFragment.class, ColorMatchFragment.class, null,
				PaintCalculatorFragment.class, StoreLocatorFragment.class, FavoritesFragment.class,
				PrivacyPolicyFragment.class };
		for (int position = 0; position < screens.length; position++) {
			// Position 2 has no expected fragment, so it is skipped and never clicked.
			if (screens[position] == null) continue;
			drawer.performItemClick(null, position, 0);
			ShadowLooper.idleMainLooper();
			assertEquals(screens[position], home.getFragmentManager().findFragmentById(R.id.content_frame).getClass());
			// The title must equal the drawer_list string at the same position, so that array and
			// the drawer order must stay aligned.
			assertEquals(home.getResources().getStringArray(R.array.drawer_list)[position], home.getActionBar().getTitle());
		}
		// the privacy page loads its URL
		WebView webView = home.findViewById(R.id.fragment_privacy_policy_webView);
		assertEquals(home.getString(R.string.privacy_policy_url), shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void favoritesRowsOpenTheirLists() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null,
				Constants.NAVIGATION_DRAWER_FAVORITES_ITEM_INDEX, 0);
		// The favorites fragment is attached only after the looper runs.
		ShadowLooper.idleMainLooper();
		int[] rows = { R.id.fragment_favorite_lLayoutColors, R.id.fragment_favorite_lLayoutPalettes,
				R.id.fragment_favorite_lLayoutProjects, R.id.fragment_favorite_lLayoutPaintCalculations,
				R.id.fragment_favorite_lLayoutStores };
		Class<?>[] lists = { FavoriteColorsActivity.class, FavoritePaletteListActivity.class,
				FavoriteProjectListActivity.class, FavoritePaintCalculationsListActivity.class,
				FavoriteStoresListActivity.class };
		// rows and lists are parallel arrays: row i must start activity i. getNextStartedActivity
		// consumes each intent, so every pass reads its own.
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			assertEquals(lists[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void childScreenDrawerItemGoesHomeOnThatScreen() {
		// A child screen has the same seven-entry drawer.
		Activity child = Robolectric.buildActivity(FavoriteColorsActivity.class).setup().get();
		ListView drawer = child.findViewById(R.id.left_drawer);
		assertEquals(7, drawer.getCount());
		drawer.performItemClick(null, Constants.NAVIGATION_DRAWER_STORE_LOCATOR_ITEM_INDEX, 0);
		Intent next = shadowOf(child).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The child saves the chosen position for HomeActivity to open on, then finishes.
		assertEquals(Constants.NAVIGATION_DRAWER_STORE_LOCATOR_ITEM_INDEX, new Util().selectedFragmentPos(child));
		assertTrue(child.isFinishing());
	}

	@Test
	public void webViewActivityShowsItsLink() {
		Intent intent = new Intent().putExtra("link", "https://www.paint-brand.example/terms");
		Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		// The fragment placed in the activity's content view has a WebView as its view, and that
		// WebView loads the "link" extra.
		WebView webView = (WebView) activity.getFragmentManager().findFragmentById(android.R.id.content).getView();
		assertEquals("https://www.paint-brand.example/terms", shadowOf(webView).getLastLoadedUrl());
	}
}
