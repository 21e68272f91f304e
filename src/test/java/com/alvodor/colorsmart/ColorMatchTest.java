/*
 * Tests the Color Match screen's three routes to a colour: a gallery photo, a new camera photo and
 * a scanned code. Each test taps a tile on HomeActivity, answers the request the tile made, and
 * builds the screen that HomeActivity starts with that answer. Setup prepares the device for each
 * test: a back camera and a camera app, granted permissions, AsyncTask work run inline, and Color
 * Match stored as the selected section. The last tests check the table of scanned codes, the
 * standalone picker's forwarding, and the closest colour order.
 */
package com.alvodor.colorsmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.imagezoom.ImageViewTouch;
import com.alvodor.colorsmart.model.BehrColor;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Color Match screen's three ways to a colour (J11-J13), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ColorMatchTest {

	/**
	 * Built in setUp and shared by the helpers: tiles are tapped on it, and it receives each
	 * answer.
	 */
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		LaunchApp.device(RuntimeEnvironment.getApplication());
		// AsyncTask background work then runs at once on the calling thread, so its results are in
		// place after the next idle.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Stored before HomeActivity is built, because the tests look up the Color Match tiles on
		// home right after setup.
		new Util().savSelectedFragmentPos(RuntimeEnvironment.getApplication(),
				Constants.NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX);
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		// Runs the main looper tasks due within one second of simulated time, which covers work
		// posted by setup or a tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Taps a tile of the Color Match screen; returns the request it made. */
	private ShadowActivity.IntentForResult tap(int tile) {
		home.findViewById(tile).performClick();
		return shadowOf(home).getNextStartedActivityForResult();
	}

	/** Answers the request OK with data and starts the screen that Color Match opens then. */
	private <T extends Activity> T answer(ShadowActivity.IntentForResult request, Intent data, Class<T> next) {
		// Delivers RESULT_OK to home's onActivityResult. The screen home starts in response is
		// checked against next and built from that same intent, so its extras and data Uri arrive
		// as sent.
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, data);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		T screen = Robolectric.buildActivity(next, started).setup().get();
		idle();
		return screen;
	}

	/** A photo in the device's pictures: left half R111-3's colour, right half B511-4's. */
	private static File photo() throws Exception {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "two_colours.png");
		file.getParentFile().mkdirs();
		// Copies the test resource into the public Pictures directory, replacing any earlier copy,
		// so each call yields the same bytes.
		try (InputStream in = ColorMatchTest.class.getResourceAsStream("/two_colours.png")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	/** Taps the photo at that fraction of the image; returns the colour ids listed. */
	private static List<String> tapPhoto(Activity screen, float fx, float fy) {
		ImageViewTouch image = screen.findViewById(R.id.activity_color_match_photo_captured_img);
		// Fractions are taken of the bitmap's drawn rectangle, not the view, so any margins around
		// a scaled image are skipped. For a rect from 20 to 340, fx 0.25 gives x = 20 + 320 * 0.25
		// = 100.
		RectF rect = image.getBitmapRect();
		float x = rect.left + rect.width() * fx;
		float y = rect.top + rect.height() * fy;
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at one point make a tap.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertNotNull(screen.findViewById(R.id.color_indicator_img));
		return ids(screen.findViewById(R.id.activity_color_match_photo_listClosestColor));
	}

	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh by the adapter, and its colour code text is what gets
			// compared.
			ids.add(text(list.getAdapter().getView(i, null, list), R.id.closest_color_list_item_txtColor));
		}
		return ids;
	}

	private static String text(Object parent, int id) {
		android.view.View view = parent instanceof Activity ? ((Activity) parent).findViewById(id)
				: ((android.view.View) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	@Test
	public void galleryPhotoTappedOnEachAreaListsItsClosestColours() throws Exception {
		ShadowActivity.IntentForResult pick = tap(R.id.fragment_color_match_lSelectPhoto);
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		File photo = photo();
		byte[] picked = Files.readAllBytes(photo.toPath());
		SelectPhotoActivity screen = answer(pick, new Intent().setData(Uri.fromFile(photo)),
				SelectPhotoActivity.class);
		// the photo in the gallery stays as it was
		assertArrayEquals(picked, Files.readAllBytes(photo.toPath()));

		// Each tap replaces the list with the three closest colours for that area, nearest first.
		assertEquals(Arrays.asList("R111-3", "R111-4", "R111-2"), tapPhoto(screen, 0.25f, 0.5f));
		assertEquals(Arrays.asList("B511-4", "B511-3", "B511-5"), tapPhoto(screen, 0.75f, 0.5f));

		ListView list = screen.findViewById(R.id.activity_color_match_photo_listClosestColor);
		// After the right half tap, row 0 is B511-4, and its click must open the colour detail
		// with primary key 124.
		list.getAdapter().getView(0, null, list).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ColorDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(124, detail.getIntExtra(Constants.EXTRA_COLOR_ID, 0));
	}

	@Test
	public void newPhotoTappedListsItsClosestColours() throws Exception {
		ShadowActivity.IntentForResult capture = tap(R.id.fragment_color_match_lTakeNewPhoto);
		// the camera app saves its picture where the screen asked (a FileProvider Uri)
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes to the screen's own EXTRA_OUTPUT Uri through the content resolver, as a camera
		// app would. The answer carries no data, so the screen must read the picture from that
		// Uri.
		try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
			Files.copy(photo().toPath(), out);
		}
		TakeNewPhotoActivity screen = answer(capture, null, TakeNewPhotoActivity.class);

		assertEquals(Arrays.asList("R111-3", "R111-4", "R111-2"), tapPhoto(screen, 0.25f, 0.5f));
	}

	@Test
	public void scannedUpcShowsItsBrochureAndColours() {
		ShadowActivity.IntentForResult scan = tap(R.id.fragment_color_match_lScanColor);
		// The scanner is built from the tile's request intent, so its result can go back to home
		// as it is.
		BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan.intent)
				.setup().get();
		ViewGroup content = scanner.findViewById(android.R.id.content);
		// The camera view is the first child of the content. scan returns true when it accepts the
		// code, and the scanner then finishes with a result intent.
		assertTrue(((ZBarScannerView) content.getChildAt(0)).scan("099900000012"));
		assertTrue(scanner.isFinishing());
		ScanColorSwatchActivity screen = answer(scan, shadowOf(scanner).getResultIntent(),
				ScanColorSwatchActivity.class);

		assertEquals("Interior Colour Guide", text(screen, R.id.activity_scan_color_swatch_txtLblStripeCards));
		assertEquals(6, ids(screen.findViewById(R.id.activity_scan_color_swatch_listClosestColor)).size());
	}

	@Test
	public void scannedCodesFindTheirStripeOrTheInvalidCodeAlert() {
		// code, stripe card shown (none: the alert), its colours
		String[][] codes = { { "BER111-2", "Reds R111 A", "3" }, { "BER111-5", "Reds R111 B", "2" },
				{ "BER111A", "Reds R111 A", "3" }, { "BEYL-W3", "Whites YL-W03", "1" },
				{ "BETL-101", "Timeless TL-101", "4" }, { "123", null, null }, { "BEZ999-2", null, null } };
		// Each row gets a fresh screen with the UPC scan type, and code[0] is the assertion
		// message, so a failure names its code. BER111A must show the same stripe as BER111-2, and
		// the last two codes must raise the invalid code alert instead.
		for (String[] code : codes) {
			Intent intent = new Intent(home, ScanColorSwatchActivity.class)
					.putExtra(Constants.EXTRA_SCAN_COLOR_CODE, code[0])
					.putExtra(Constants.EXTRA_SCAN_TYPE, home.getString(R.string.intent_upc));
			ScanColorSwatchActivity screen = Robolectric.buildActivity(ScanColorSwatchActivity.class, intent)
					.setup().get();
			idle();
			if (code[1] == null) {
				assertEquals(code[0], home.getString(R.string.invalid_upc),
						shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			} else {
				assertEquals(code[0], code[1], text(screen, R.id.activity_scan_color_swatch_txtLblStripeCards));
				LinearLayout stripes = screen.findViewById(R.id.activity_scan_color_swatch_linearLayoutColorIcon);
				// code[2] is the number of colour icons the stripe card adds to this layout.
				assertEquals(code[0], Integer.parseInt(code[2]), stripes.getChildCount());
			}
		}
	}

	@Test
	public void pickerScanTileScansAndForwardsTheCode() {
		ColorMatchActivity picker = Robolectric.buildActivity(ColorMatchActivity.class).setup().get();
		picker.findViewById(R.id.fragment_color_match_lScanColor).performClick();
		// The standalone picker also scans for a result; the scanner's answer carries the code as
		// the data Uri.
		ShadowActivity.IntentForResult scan = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(BarcodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());

		shadowOf(picker).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("BER111-2")));
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals("BER111-2", next.getStringExtra(Constants.EXTRA_SCAN_COLOR_CODE));
		// The picker forwards the code as a scan extra, flagged as coming from adding a colour.
		assertTrue(next.getBooleanExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, false));
	}

	@Test
	public void closestColoursComeFirstByRgbDistance() {
		ArrayList<BehrColor> colors = new ArrayList<BehrColor>();
		int[][] rgbs = { { 100, 100, 160 }, { 130, 130, 130 }, { 100, 100, 100 }, { 0, 0, 0 } };
		for (int i = 0; i < rgbs.length; i++) {
			BehrColor color = new BehrColor();
			color.set_id(i + 1);
			color.setRedValue(rgbs[i][0]);
			color.setGreenValue(rgbs[i][1]);
			color.setBlueValue(rgbs[i][2]);
			colors.add(color);
		}
		List<Integer> order = new ArrayList<Integer>();
		// Distances from 100,100,100: id 3 is 0; id 2 sums to 90 but measures sqrt(3 × 30²), about
		// 52; id 1 sums to and measures 60; id 4 measures sqrt(3 × 100²), about 173. The expected
		// order 3, 2, 1, 4 follows these Euclidean figures, whereas sums would give 3, 1, 2, 4.
		for (BehrColor color : new Util().getMatchedColor(Color.rgb(100, 100, 100), colors)) {
			order.add(color.get_id());
		}
		// 130,130,130 is further in the sum of differences but closer in RGB space than 100,100,160
		assertEquals(Arrays.asList(3, 2, 1, 4), order);
	}
}
