/*
 * Robolectric tests that share from the color and palette detail screens through Facebook and
 * Weibo. Each share first opens the "Share on" chooser from the menu, then may show a sign-in
 * dialog, and ends in a toast, a stored sign-in flag or token, and a JSON post kept in shared
 * preferences. Weibo runs in its own WeiboActivity, so its tests rebuild that activity from the
 * intent the screen started. They then hand the activity's own outgoing intent back to it as the
 * service's answer. Dialog clicks drain the main looper so callbacks run before the assertions.
 */
package com.alvodor.colorsmart;

import static com.alvodor.colorsmart.fragment.ExploreColorsFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.model.ShareDataModel;
import com.alvodor.colorsmart.preference.FunctionPreference;
import com.facebook.android.FacebookLogin;
import com.obtatia.android.PinItImage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.weibo.android.AccessTokenKeeper;
import com.weibo.android.WeiboActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a color or a palette on Facebook or Weibo, and the Pin It button (J23). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharingTest {

	/**
	 * Robolectric's application. The cast on the next line requires it to be the app's own
	 * application class, which owns the database manager.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final DatabaseManager dbManager = ((BehrColorSmartApplication) app).getDbManager();

	private ColorDetailActivity colorDetail() {
		// The color detail screen reads the color id, code and name from these extras. The posted
		// message below is built from them.
		Intent intent = new Intent(app, ColorDetailActivity.class).putExtra(Constants.EXTRA_COLOR_ID, 3)
				.putExtra(Constants.EXTRA_COLOR_CODE, "R111-3").putExtra(Constants.EXTRA_COLOR_NAME, "BRIGHT CINDER");
		return Robolectric.buildActivity(ColorDetailActivity.class, intent).setup().get();
	}

	/** The share menu item, then the channel: 0 Facebook, 1 Weibo. */
	private static void share(Activity detail, int channel) {
		// The menu click must come first: it shows the chooser that the next line reads as the
		// latest dialog.
		shadowOf(detail).clickMenuItem(R.id.share);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(channel);
	}

	private static AlertDialog dialog(String title) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Fails the test when a different dialog is the latest one. Later tests use this to prove
		// that no new dialog appeared.
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs what the click posted, such as toasts and follow-up dialogs,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject kept(Context context, String store, String key) throws Exception {
		// The key is expected to exist. The stored string is parsed as a single JSON post.
		return new JSONObject(context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, null));
	}

	/** WeiboActivity as WeiboActivity.share starts it from the screen. */
	private static ActivityController<WeiboActivity> weibo(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(WeiboActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume with the same intent the screen sent. The activity
		// therefore starts as it would on a device.
		return Robolectric.buildActivity(WeiboActivity.class, intent).setup();
	}

	/** The service's answer comes back to WeiboActivity as a new intent. */
	private static void answer(ActivityController<WeiboActivity> weibo) {
		// Idling first lets the activity send its request and start its intent. That started
		// intent is what newIntent receives, so any dialog click must come before this call.
		shadowOf(Looper.getMainLooper()).idle();
		weibo.newIntent(shadowOf(weibo.get()).getNextStartedActivity());
	}

	@Test
	public void colorSharedOnFacebookLogsInOnceThenPosts() throws Exception {
		ColorDetailActivity detail = colorDetail();
		ViewGroup actions = (ViewGroup) detail.findViewById(R.id.activity_color_detail_linActions);
		// OR-ing over every child passes as soon as any visible PinItImage is in the actions row.
		boolean pinIt = false;
		for (int i = 0; i < actions.getChildCount(); i++) {
			pinIt |= actions.getChildAt(i) instanceof PinItImage && actions.getChildAt(i).isShown();
		}
		assertTrue(pinIt);

		share(detail, 0);
		// With no session yet, Facebook leads to a sign-in dialog titled "Facebook". Its positive
		// button signs in and then posts.
		click(dialog("Facebook"), AlertDialog.BUTTON_POSITIVE);
		// The post finishes off the click, so the test waits for the first toast before reading
		// the result.
		await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Shared on Facebook.", ShadowToast.getTextOfLatestToast());
		assertTrue(new FunctionPreference(detail).isFacebook());
		// Posts are kept under counting keys, me_1 then me_2. The message title-cases the name:
		// "BRIGHT CINDER" becomes "Bright Cinder".
		JSONObject post = kept(detail, "facebook-posts", "me_1");
		assertEquals("I like this color: Bright Cinder R111-3", post.getString("message"));
		Bitmap picture = BitmapFactory.decodeFile(post.getString("picture"));
		// The picture is a file path. Its centre pixel must be the color being shared.
		assertEquals(Color.parseColor("#EF8080"), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

		// signed in now: straight to the post, with no login dialog
		share(detail, 0);
		// The latest dialog is still the chooser, which shows that no sign-in dialog was opened
		// this time.
		dialog("Share on");
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Shared on Facebook.", ShadowToast.getTextOfLatestToast());
		assertTrue(kept(detail, "facebook-posts", "me_2").has("picture"));
	}

	@Test
	public void cancelledFacebookLoginSharesNothing() {
		ColorDetailActivity detail = colorDetail();
		share(detail, 0);
		// The negative button cancels sign-in. No toast, no stored flag and no session may result.
		click(dialog("Facebook"), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(new FunctionPreference(detail).isFacebook());
		assertFalse(new FacebookLogin(detail).chekAlreadyLogin());
	}

	@Test
	public void paletteSharedOnWeiboSendsMessageAndPictureAndCloses() throws Exception {
		// The first palette's data is kept, because its top-right color is checked against the
		// posted picture.
		Palette warm = dbManager.getPaletteData(3, 0, 3);
		Intent intent = new Intent(app, PaletteDetailActivity.class).putExtra(Constants.EXTRA_COLOR_ID, 3)
				.putExtra(Constants.EXTRA_COLOR_CODE, "R111-3").putExtra(Constants.EXTRA_COLOR_NAME, "BRIGHT CINDER")
				.putExtra(Constants.EXTRA_PALETTE_NAME, "Warm").putExtra(Constants.EXTRA_PALETTE_FIRST_DATA, warm)
				.putExtra(Constants.EXTRA_PALETTE_SECOND_DATA, dbManager.getPaletteData(3, 1, 3));
		PaletteDetailActivity detail = Robolectric.buildActivity(PaletteDetailActivity.class, intent).setup().get();
		// The palette view is looked up now so that its width can be compared with the posted
		// picture.
		View palette = detail.findViewById(R.id.row_palette_detail_paletteView);

		share(detail, 1);
		// The activity is taken before the dialog is clicked, because the "Weibo" sign-in dialog
		// is shown by WeiboActivity.
		ActivityController<WeiboActivity> weibo = weibo(detail);
		click(dialog("Weibo"), AlertDialog.BUTTON_POSITIVE);
		answer(weibo);
		assertTrue(weibo.get().isFinishing());
		assertTrue(AccessTokenKeeper.readAccessToken(app) != null);

		// The key of the post isn't known in advance. The first key is read, which works because
		// this test posts only once.
		String transaction = app.getSharedPreferences("weibo-posts", Context.MODE_PRIVATE).getAll().keySet().iterator().next();
		JSONObject post = kept(app, "weibo-posts", transaction);
		assertEquals("I like this palette, Warm 1 for Bright Cinder R111-3", post.getString("text"));
		Bitmap picture = BitmapFactory.decodeFile(post.getString("picture"));
		assertEquals(palette.getWidth(), picture.getWidth());
		assertEquals(Color.parseColor("#" + dbManager.getHexColorFromColorID(warm.getColorTopRight())),
				picture.getPixel(picture.getWidth() * 3 / 4, picture.getHeight() / 4));
	}

	/** errCode 1 (cancelled) and 2 (failed), and the sign-in's cancel and error, all close the screen. */
	@Test
	public void weiboClosesOnEveryAnswer() {
		ColorDetailActivity detail = colorDetail();
		ShareDataModel message = new ShareDataModel();
		// Only the Facebook message is set, and it is enough for Weibo to have something to send.
		message.setFbMessage("a color");

		// not signed in: Cancel cancels the sign-in
		WeiboActivity.share(detail, message);
		ActivityController<WeiboActivity> weibo = weibo(detail);
		click(dialog("Weibo"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(weibo.get().isFinishing());

		// signed in: Cancel answers errCode 1, and nothing is posted
		WeiboActivity.share(detail, message);
		weibo = weibo(detail);
		// This first signed-in share succeeds and writes the one post that is counted below.
		click(dialog("Weibo"), AlertDialog.BUTTON_POSITIVE);
		answer(weibo);
		WeiboActivity.share(detail, message);
		weibo = weibo(detail);
		click(dialog("Weibo"), AlertDialog.BUTTON_NEGATIVE);
		answer(weibo);
		assertTrue(weibo.get().isFinishing());
		assertEquals(1, app.getSharedPreferences("weibo-posts", Context.MODE_PRIVATE).getAll().size());
		// No toast at all: neither the successful post nor the cancelled one shows one.
		assertEquals(0, ShadowToast.shownToastCount());

		// nothing to send: errCode 2, with its message
		WeiboActivity.share(detail, new ShareDataModel());
		weibo = weibo(detail);
		answer(weibo);
		assertTrue(weibo.get().isFinishing());
		assertEquals("Weibo sharing failed. Error Message: The message is empty", ShadowToast.getTextOfLatestToast());

		// a token the service no longer takes: the sign-in's error, with no dialog
		AccessTokenKeeper.writeAccessToken(app, new Oauth2AccessToken("x", 0));
		AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
		WeiboActivity.share(detail, message);
		weibo = weibo(detail);
		// The same dialog is still the latest, so no sign-in or share dialog was shown.
		assertSame(last, ShadowDialog.getLatestDialog());
		assertTrue(weibo.get().isFinishing());
		// The activity closes without starting anything.
		assertNull(shadowOf(weibo.get()).getNextStartedActivity());
	}
}
