package com.alvodor.colorsmart;

import android.os.Bundle;

import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Shows every store of a list as a marker on a map centred on the store that was tapped, and the
 * current location as one more marker when there is one (none from the favorites list, 0/0 when
 * the device had no fix).
 */
public class StoreLocatorMapActivity extends ChildNavigationDrawerBaseActivity implements
		OnMapReadyCallback {

	private static final float ZOOM = 11;

	private LatLng currentLatLng;
	private LatLng destLatLng;
	private ArrayList<StoreLocatorModel> storeList;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceView(getLayoutInflater().inflate(R.layout.activity_store_locator_map, null, false));
		setTitle(screenTitles[Constants.NAVIGATION_DRAWER_STORE_LOCATOR_ITEM_INDEX]);

		currentLatLng = getIntent().getParcelableExtra(Constants.EXTRA_STORE_MAP_CURRENT);
		destLatLng = getIntent().getParcelableExtra(Constants.EXTRA_STORE_MAP_DEST_LOC);
		storeList = (ArrayList<StoreLocatorModel>) getIntent().getSerializableExtra(Constants.EXTRA_STORE_MAP_DEST);

		((MapView) findViewById(R.id.activity_store_locator_map_mapView)).getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		for (StoreLocatorModel store : storeList) {
			googleMap.addMarker(new MarkerOptions()
					.position(new LatLng(store.getLatitude(), store.getLongitude()))
					.title(store.getName()));
		}
		if (currentLatLng != null && (currentLatLng.latitude != 0 || currentLatLng.longitude != 0)) {
			googleMap.addMarker(new MarkerOptions().position(currentLatLng)
					.title(getString(R.string.store_map_current_location)));
		}
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destLatLng, ZOOM));
	}
}
