/*
 * Finds nearby stores, either from the device's last known location or from a typed zip code, and
 * lists them. The locate button checks that a location provider is on and that fine location is
 * granted, and asks for it when it is not. The granted path, here or in
 * onRequestPermissionsResult, reads coordinates and calls callGetDataTask with key "0", while a
 * search action from the text field uses key "1". callGetDataTask runs a GetStoreListTask that
 * downloads an XML store list, parses it with StoreLocatorHandler and marks each store's favorite
 * flag from the database. Back on the main thread, it fills the list through
 * FavoriteStoresListAdapter or shows a no-stores alert.
 */
package com.alvodor.colorsmart.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.legacy.app.FragmentCompat;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.adapter.FavoriteStoresListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.DisplayType;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import com.alvodor.colorsmart.parser.StoreLocatorHandler;
import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class StoreLocatorFragment extends Fragment implements
        TextView.OnEditorActionListener, LocationListener {
    private ListView listStoreData;
    private EditText etSearch;
    private GetStoreListTask getStoreTask;
    /**
     * Holds "latitude/longitude" as Java joins two doubles, so 33.5 and -117.2 give "33.5/-117.2".
     * This text goes into the coordinate URL unchanged.
     */
    private String coordinateRequest;

    private double latitude;
    private double longitude;
    private ImageView imgLocateMe, imageBehrBottomLogo;
    private Location location;
    private LocationManager locationManager;
    /**
     * Both provider states are read once in onCreate, so a provider turned on in settings
     * afterwards is not seen by this instance.
     */
    private boolean gps_enabled;
    private boolean network_enabled;

    /**
     * Stays null until a search returns stores. The background code uses null to mean no results
     * are shown yet, so the map picture is kept.
     */
    private FavoriteStoresListAdapter favoriteStoresListAdapter;
    private DatabaseManager dbManager;
    private LatLng currentLatLng;

    public static StoreLocatorFragment create() {
        return new StoreLocatorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        gps_enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_locator,
                container, false);

        imgLocateMe = (ImageView) view
                .findViewById(R.id.fragment_store_imgBtnLocateMe);
        imageBehrBottomLogo = (ImageView) view
                .findViewById(R.id.fragment_store_imgLogo);
        listStoreData = (ListView) view.findViewById(R.id.fragment_store_listStore);
        etSearch = (EditText) view.findViewById(R.id.fragment_store_etSearch);

        // A first task is made up front so callGetDataTask can run it while PENDING. An AsyncTask
        // can execute only once, so later searches replace a finished one.
        getStoreTask = new GetStoreListTask();
        etSearch.setOnEditorActionListener(this);


        dbManager = ((BehrColorSmartApplication) getActivity()
                .getApplicationContext()).getDbManager();

        imgLocateMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(v);
                // With neither provider on, the user is offered the location settings screen and
                // no search starts.
                if (!network_enabled && !gps_enabled) {
                    allowLocationRequest();
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Coordinates come only from the last known location, read synchronously.
                        // The search uses whatever fix the provider already had, or 0/0 when there
                        // is none.
                        getCurrentLocation();
                        coordinateRequest = latitude + "/" + longitude;
                        callGetDataTask("0", coordinateRequest);
                    } else {
                        askLocationPermission();
                    }
                }

            }
        });

        // Only large screens swap the logo and the map background by orientation. Smaller screens
        // keep the layout's own images.
        if (Util.isLargeView(getActivity())) {
            if (Util.getDisplayType(getActivity()) == DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT
                    .getDisplayType()) {
                imageBehrBottomLogo.setImageResource(R.drawable.behr_logo);
                if (null == favoriteStoresListAdapter) {
                    listStoreData.setBackgroundResource(R.drawable.store_map_bg_portrait);
                }
            } else {
                if (null == favoriteStoresListAdapter) {
                    listStoreData.setBackgroundResource(R.drawable.store_map_bg_landscape);
                }
                imageBehrBottomLogo.setImageResource(R.drawable.behr_logo_land);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Request code matched in onRequestPermissionsResult. Requesting through FragmentCompat sends
     * the result back to this fragment.
     */
    final static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Runs the same lookup and coordinate search as the granted path of the locate
                    // button.
                    getCurrentLocation();
                    coordinateRequest = latitude + "/" + longitude;
                    callGetDataTask("0", coordinateRequest);

                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Permission denied or not given: point the user to the zip code search instead.
                    builder.setMessage("You can still enter your zip code to find the nearest Home Depot store.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        }
    }

    /**
     * key chooses the URL type in doInBackground, and value is the coordinate pair or the zip
     * code.
     */
    private void callGetDataTask(String key, String value) {
        if (Util.isNetworkAvailable(getActivity())) {
            // A task that is still RUNNING matches neither branch, so a search started while
            // another is loading is dropped.
            if (getStoreTask.getStatus() == AsyncTask.Status.PENDING) {
                getStoreTask.execute(key, value);
            } else if (getStoreTask.getStatus() == AsyncTask.Status.FINISHED) {
                getStoreTask = new GetStoreListTask();
                getStoreTask.execute(key, value);
            }
        } else {
            // Without a network nothing is queued; the user only gets an alert.
            Util.showAlertMessage(getActivity(),
                    getString(R.string.no_internet),
                    getString(R.string.internet_connection_title), false, null);
        }
    }

    private class GetStoreListTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog progressDialog;
        /**
         * Stays null if doInBackground throws before assigning it, and onPostExecute then treats
         * that as no stores.
         */
        private ArrayList<StoreLocatorModel> storeList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it
                // or its activity closes. Any exception thrown while showing it is only logged.
                progressDialog = ProgressDialog.show(getActivity(), "",
                        getString(R.string.pls_wait), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Key "0" means params[1] is a coordinate pair; any other key treats it as a zip
                // code.
                if (params[0].equals("0")) {
                    // The URL is the constant prefix, the "lat/long" text and the count suffix,
                    // joined with no separator or encoding.
                    storeList = getStoreListData(Constants.storeLocatorUrlByCoordinate
                            + params[1] + Constants.storeLocatorCount);
                } else {
                    // Upper-cases the text and escapes spaces only, so "k1a 0b1" becomes
                    // "K1A%200B1". No other characters are encoded.
                    String zipCode = params[1].toUpperCase().replace(" ", "%20");
                    storeList = getStoreListData(Constants.storeLocatorUrlByZipCode
                            + zipCode + Constants.storeLocatorCount);
                }
                if (null != storeList && storeList.size() > 0) {
                    // Each store's favorite flag is looked up in the local database here, on the
                    // background thread.
                    for (int i = 0; i < storeList.size(); i++) {
                        storeList
                                .get(i)
                                .setFavorite(
                                        dbManager.checkStoreIsFavorite(storeList
                                                .get(i))
                                );
                    }
                }

            } catch (Exception e) {
                // Any failure is only logged, and storeList keeps whatever was assigned before it.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null or empty result shows the no-stores alert and leaves the current list as it
            // is.
            if (null != storeList && storeList.size() > 0) {
                if (null != listStoreData) {
                    listStoreData.removeAllViewsInLayout();
                }
                // The adapter gets the coordinates from the last location lookup. After a zip
                // search with no earlier lookup, these are 0/0.
                currentLatLng = new LatLng(latitude, longitude);
                favoriteStoresListAdapter = new FavoriteStoresListAdapter(
                        getActivity(), storeList, currentLatLng, false);
                // White replaces the map background once results are listed, which is also why the
                // orientation code checks the adapter first.
                listStoreData.setBackgroundColor(getResources().getColor(R.color.WHITE));
                listStoreData.setAdapter(favoriteStoresListAdapter);
            } else {
                Util.showAlertMessage(getActivity(),
                        getString(R.string.no_stores_msg),
                        getString(R.string.no_stores_title), false, null);
            }
        }
    }

    /**
     * Starts from an empty list, so a failure in the URL, the parser setup or the parse returns
     * that empty list after logging.
     */
    private ArrayList<StoreLocatorModel> getStoreListData(String url) {
        ArrayList<StoreLocatorModel> storeList = new ArrayList<StoreLocatorModel>();
        try {
            URL dataUrl = new URL(url);

            // Set up the SAX parser
            SAXParserFactory saxFactory = SAXParserFactory.newInstance();
            // The handler matches on localName, which only a namespace-aware parser fills in.
            saxFactory.setNamespaceAware(true);
            SAXParser parser = saxFactory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // With external entities turned off, the parser does not fetch any entity files named
            // inside the response.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            StoreLocatorHandler myXMLHandler = new StoreLocatorHandler();
            reader.setContentHandler(myXMLHandler);
            // try-with-resources closes the stream even when parse throws.
            try (InputStream stream = dataUrl.openStream()) {
                reader.parse(new InputSource(stream));
            }

            storeList = myXMLHandler.getStores();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return storeList;
    }

    public void askLocationPermission() {
        FragmentCompat.requestPermissions(StoreLocatorFragment.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        hideSoftKeyboard(v);
        // The keyboard is hidden for any editor action, but only the search action with non-blank
        // text starts a zip search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!etSearch.getText().toString().trim().equalsIgnoreCase("")) {
                callGetDataTask("1", etSearch.getText().toString().trim());
            }
        }
        // Returning false lets the editor's default handling of the action run as well.
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null updates are ignored, so the last coordinates stay.
        if (location != null) {
            this.location = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public void getCurrentLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The network provider is preferred, and GPS is read only when the network provider
            // was off at onCreate.
            if (network_enabled) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else {
                if (gps_enabled) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                } else {
                    allowLocationRequest();
                }
            }
        }
        // Without permission the location field is left as it was, so a fix from an earlier lookup
        // or from onLocationChanged may be reused.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        } else {
            // No fix gives 0/0, which the callers still send as a coordinate search.
            latitude = 0;
            longitude = 0;
        }
        Log.e("lat & long:", latitude + "--" + longitude);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any location updates registered with this listener whenever the fragment leaves
        // the foreground.
        destroyAll();
    }

    @Override
    public void onDestroyView() {
        // A search still running is cancelled, so its onPostExecute never runs on a fragment that
        // has left its activity.
        getStoreTask.cancel(true);
        super.onDestroyView();
    }

    private void destroyAll() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * The yes button opens the system location settings. The provider flags are not read again
     * when the user returns.
     */
    private void allowLocationRequest() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.confirm_location_request))
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                startActivity(new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                dialog.dismiss();
                            }

                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true).create().show();
    }

    /**
     * Exceptions, for example when the fragment has no activity, are only logged.
     */
    private void hideSoftKeyboard(View v) {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("here", "on config");
        // Runs only when the host activity handles configuration changes itself. It repeats the
        // orientation setup of onCreateView without the large-screen check.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (null == favoriteStoresListAdapter) {
                listStoreData.setBackgroundResource(R.drawable.store_map_bg_landscape);
            }
            imageBehrBottomLogo.setImageResource(R.drawable.behr_logo_land);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageBehrBottomLogo.setImageResource(R.drawable.behr_logo);
            if (null == favoriteStoresListAdapter) {
                listStoreData.setBackgroundResource(R.drawable.store_map_bg_portrait);
            }
        }
    }
}
