/*
 * Robolectric tests of the store locator. They cover zip-code and location searches, favorite
 * flags, the map of found stores, error alerts, rotation during a search, the favorite-stores list
 * with deletion, and XML parsing of the store list. Searches go to StoreLocatorServer, which is
 * started before each test. Background tasks run at once, so results appear after one idle of the
 * main looper. openStoreLocator sets the controller, home and list fields that the helpers read.
 * The favorites test points list at its own ListView instead.
 */
package com.alvodor.colorsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import com.alvodor.colorsmart.parser.StoreLocatorHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import storelocatorrestwebservice.StoreLocatorServer;

/** J19-J21: stores found by zip code or location, favourited, shown on a map, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {

	/**
	 * The cast needs the app's own application class, which owns the database manager.
	 */
	private final BehrColorSmartApplication app = (BehrColorSmartApplication) RuntimeEnvironment.getApplication();
	private final DatabaseManager dbManager = app.getDbManager();
	/**
	 * These fields are set by openStoreLocator. list is reassigned by the favorites test so that
	 * store() reads its list.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private ListView list;

	@Before
	public void startTheStoreService() throws Exception {
		// The local store service runs for every test. The URL check in a later test ties the
		// app's search URL to it.
		StoreLocatorServer.start();
		// background tasks run at once, as on a fast device
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void openStoreLocator() {
		// The drawer position is saved before HomeActivity is built, so the home screen opens on
		// the store locator.
		new Util().savSelectedFragmentPos(app, Constants.NAVIGATION_DRAWER_STORE_LOCATOR_ITEM_INDEX);
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		// Idling attaches the fragment, so the list exists when it is looked up.
		ShadowLooper.idleMainLooper();
		list = home.findViewById(R.id.fragment_store_listStore);
	}

	private void search(String zipCode) {
		EditText field = home.findViewById(R.id.fragment_store_etSearch);
		field.setText(zipCode);
		// The search action on the field starts the search. Idling delivers its result to the
		// list.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ShadowLooper.idleMainLooper();
	}

	private StoreLocatorModel store(int position) {
		return (StoreLocatorModel) list.getItemAtPosition(position);
	}

	/**
	 * A fresh row comes from the adapter with no view to reuse. Its buttons still act on the store
	 * at that position.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when the latest alert has been dismissed, so an old message is never read as a new
		// one.
		return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	@Test
	public void zipCodeListsTheNearestStoresAndTheirFavoriteFlag() {
		openStoreLocator();
		search("92618");
		// Six stores come back, ordered by distance, and the farthest is 40 miles away.
		assertEquals(6, list.getCount());
		assertEquals("Irvine Spectrum Paint & Home", store(0).getName());
		// Each neighbouring pair is checked, so the whole list is non-decreasing in miles.
		for (int i = 1; i < list.getCount(); i++) {
			assertTrue(store(i - 1).getMiles() <= store(i).getMiles());
		}
		assertEquals(40, store(5).getMiles());
		View first = row(0);
		// The row shows miles with a " mi" suffix and joins city, state and zip code on one line.
		assertEquals("1 mi", text(first, R.id.favorite_stores_list_item_txtMiles));
		assertEquals("Irvine, CA 92618", text(first, R.id.favorite_stores_list_item_txtCity));
		assertEquals("(949)555-0101", text(first, R.id.favorite_stores_list_item_txtPhNo));

		// Tapping the heart on the first row writes that store to the favorites table.
		first.findViewById(R.id.favorite_stores_list_item_imgFav).performClick();
		assertEquals("Irvine Spectrum Paint & Home", dbManager.getFavoriteStoreLocatorList().get(0).getName());

		// a new search reads the flag from the database; a second tap removes the store
		search("92618");
		assertEquals(1, store(0).isFavorite());
		assertEquals(0, store(1).isFavorite());
		row(0).findViewById(R.id.favorite_stores_list_item_imgFav).performClick();
		assertEquals(0, store(0).isFavorite());
		assertTrue(dbManager.getFavoriteStoreLocatorList().isEmpty());
	}

	@Test
	public void locateMeListsTheStoresNearTheDeviceAndMapsThem() {
		// The permission, an enabled network provider and a last known location are all set before
		// locate-me is tapped.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(41.8858);
		here.setLongitude(-87.6181);
		LocationManager locationManager = app.getSystemService(LocationManager.class);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		openStoreLocator();
		home.findViewById(R.id.fragment_store_imgBtnLocateMe).performClick();
		ShadowLooper.idleMainLooper();
		// Only the two stores near the given location are listed, nearest first.
		assertEquals(2, list.getCount());
		assertEquals("Chicago Loop Home Center", store(0).getName());
		assertEquals("Evanston Home Center", store(1).getName());

		// J20: the map has both stores and the device, centred on the store whose MAP was tapped
		row(1).findViewById(R.id.favorite_stores_list_item_btnMap).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		StoreLocatorMapActivity map = Robolectric.buildActivity(StoreLocatorMapActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		View mapView = map.findViewById(R.id.activity_store_locator_map_mapView);
		// The canvas matches the map view's size, so the centre of the view is the centre of the
		// canvas.
		Canvas canvas = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
		mapView.draw(canvas);
		// The canvas shadow records each drawn circle and text, and these records are what is
		// asserted.
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		// Three circles are drawn: one for each store and one for the device.
		assertEquals(3, drawn.getCirclePaintHistoryCount());
		ArrayList<String> titles = new ArrayList<>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			titles.add(drawn.getDrawnTextEvent(i).text);
		}
		// The third text is the device's own label, drawn after both stores.
		assertEquals(map.getString(R.string.store_map_current_location), titles.get(2));
		// Circles and labels are taken to share draw order, so the tapped store's label index
		// picks out its circle.
		ShadowCanvas.CirclePaintHistoryEvent tapped = drawn.getDrawnCircle(titles.indexOf("Evanston Home Center"));
		// The tapped store is within one pixel of the view's centre.
		assertEquals(mapView.getWidth() / 2f, tapped.centerX, 1);
		assertEquals(mapView.getHeight() / 2f, tapped.centerY, 1);
	}

	@Test
	public void searchesWithNoStoreNoNetworkOrNoPermissionSayWhy() {
		// The app's search URL starts with the local server's base URL, so searches never leave
		// the test.
		assertTrue(Constants.storeLocatorUrlByZipCode.startsWith(System.getProperty(StoreLocatorServer.BASE_URL_PROPERTY)));
		openStoreLocator();
		// This zip code has no store nearby, so the no-stores alert is shown.
		search("99501");
		assertEquals(home.getString(R.string.no_stores_msg), alertMessage());
		// Dismissing the alert keeps alertMessage from returning it again later.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// the zip code goes upper-cased, its space encoded
		search("k1a 0b1");
		assertEquals("Ottawa Centre Home Centre", store(0).getName());

		// No location permission has been granted in this test.
		home.findViewById(R.id.fragment_store_imgBtnLocateMe).performClick();
		// without the permission, locate-me asks for it
		Intent request = shadowOf(home).getNextStartedActivity();
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
				request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);

		// the request dismissed without a choice: no search at 0/0, the zip code is suggested
		home.getFragmentManager().findFragmentById(R.id.content_frame).onRequestPermissionsResult(1, new String[0], new int[0]);
		ShadowLooper.idleMainLooper();
		assertTrue(alertMessage().startsWith("You can still enter your zip code"));

		// With no active network, the search stops at the no-internet alert.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		search("92618");
		assertEquals(home.getString(R.string.no_internet), alertMessage());
	}

	@Test
	public void turningTheDeviceDuringASearchDropsItsAnswer() {
		openStoreLocator();
		EditText field = home.findViewById(R.id.fragment_store_etSearch);
		field.setText("92618");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The activity is recreated before the looper runs, so the answer arrives for the old
		// screen. The new list stays empty.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		assertEquals(0, ((ListView) controller.get().findViewById(R.id.fragment_store_listStore)).getCount());
	}

	@Test
	public void favoriteStoresAreListedNewestFirstAndDeleted() {
		dbManager.insertFavoriteStoreLocator(favorite(6601, "Irvine Spectrum Paint & Home"));
		dbManager.insertFavoriteStoreLocator(favorite(1201, "Chelsea Home Center"));
		ActivityController<FavoriteStoresListActivity> storesController = Robolectric.buildActivity(FavoriteStoresListActivity.class).setup();
		FavoriteStoresListActivity activity = storesController.get();
		// The delete tip is shown as soon as the list opens.
		assertEquals(activity.getString(R.string.delete_tip_msg), alertMessage());
		list = activity.findViewById(R.id.activity_favorite_list);
		// The store inserted last is listed first.
		assertEquals("Chelsea Home Center", store(0).getName());

		// a long press starts the selection; the mode's delete removes the selected store
		list.setItemChecked(0, true);
		// No public getter gives the window's action mode, so it is read from the decor view's
		// field by reflection.
		ActionMode mode = ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mPrimaryActionMode");
		mode.getMenu().performIdentifierAction(R.id.delete, 0);
		assertEquals(1, list.getCount());
		assertEquals("Irvine Spectrum Paint & Home", dbManager.getFavoriteStoreLocatorList().get(0).getName());
		assertEquals(1, dbManager.getFavoriteStoreLocatorList().size());

		// the other one is removed while the screen is in the background: no row stays
		dbManager.removeFavoriteStoreLocator(dbManager.getFavoriteStoreLocatorList().get(0));
		// Pausing and resuming reloads from the database. With no store left, the empty alert
		// shows and the adapter is cleared.
		storesController.pause().resume();
		assertEquals("You have no favorite stores yet.", alertMessage());
		assertNull(list.getAdapter());
	}

	@Test
	public void noFavoriteStoresSaysSoAndCloses() {
		FavoriteStoresListActivity activity = Robolectric.buildActivity(FavoriteStoresListActivity.class).setup().get();
		assertEquals("You have no favorite stores yet.", alertMessage());
		// Confirming the no-favorites alert closes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void handlerReadsAStoreList() throws Exception {
		// The XML covers padded numbers, an escaped ampersand and an empty area code. A second
		// store carries only a number and products.
		String xml = "<stores><store>\n  <storeNumber> 6601 </storeNumber>\n  <storeName> A &amp; B </storeName>"
				+ "<city>Irvine</city><areaCode></areaCode>\n  <miles>12</miles><latitude>33.65</latitude>"
				+ "<longitude>-117.73</longitude><products><element>Paint</element></products></store>"
				+ "<store><storeNumber>7</storeNumber><products><element>Stain</element></products></store></stores>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		StoreLocatorHandler handler = new StoreLocatorHandler();
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);

		assertEquals(2, handler.getStores().size());
		StoreLocatorModel store = handler.getStores().get(0);
		assertEquals(6601, store.getStoreNumber());
		// Text is trimmed and the entity decoded, so " A &amp; B " reads as "A & B".
		assertEquals("A & B", store.getName());
		// An empty area code reads as 0.
		assertEquals(0, store.getAreaCode());
		assertEquals(12, store.getMiles());
		assertEquals(33.65, store.getLatitude(), 0);
		assertEquals(-117.73, store.getLongitude(), 0);
		assertEquals(7, handler.getStores().get(1).getStoreNumber());
		// each store keeps its own products
		assertEquals(1, ReflectionHelpers.<ArrayList<?>>getField(store, "productElementList").size());
		assertEquals(1, ReflectionHelpers.<ArrayList<?>>getField(handler.getStores().get(1), "productElementList").size());
	}

	private static StoreLocatorModel favorite(int storeNumber, String name) {
		// Only the number, name and city are set. All other fields keep their defaults.
		StoreLocatorModel store = new StoreLocatorModel();
		store.setStoreNumber(storeNumber);
		store.setName(name);
		store.setCity("City");
		return store;
	}
}
