package com.alvodor.colorsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.fragment.PrivacyPolicyFragment;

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
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeLandingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void landingOptionOpensHomeOnItsDrawerScreen() {
		HomeLandingActivity landing = Robolectric.buildActivity(HomeLandingActivity.class).setup().get();
		landing.findViewById(R.id.activity_home_landing_lPreviewColor).performClick();
		Intent next = shadowOf(landing).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Constants.NAVIGATION_DRAWER_PREVIEW_COLOR_ITEM_INDEX, new Util().selectedFragmentPos(landing));

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		assertEquals("Preview Color", home.getActionBar().getTitle());
	}

	@Test
	public void drawerItemOpensThePrivacyPageWithItsUrl() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView drawer = home.findViewById(R.id.left_drawer);
		assertEquals(7, drawer.getCount());
		drawer.performItemClick(null, Constants.NAVIGATION_DRAWER_PRIVACY_POLICY_ITEM_INDEX, 0);
		ShadowLooper.idleMainLooper();

		assertTrue(home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof PrivacyPolicyFragment);
		assertEquals("Privacy Policy", home.getActionBar().getTitle());
		WebView webView = home.findViewById(R.id.fragment_privacy_policy_webView);
		assertEquals(home.getString(R.string.privacy_policy_url), shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void webViewActivityShowsItsLink() {
		Intent intent = new Intent().putExtra("link", "https://www.paint-brand.example/terms");
		Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		WebView webView = (WebView) activity.getFragmentManager().findFragmentById(android.R.id.content).getView();
		assertEquals("https://www.paint-brand.example/terms", shadowOf(webView).getLastLoadedUrl());
	}
}
