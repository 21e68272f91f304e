/*
 * Takes a scanned code, passed in by intent or returned from the scanner screen, and shows the
 * matching paint product: either a brochure found by UPC, with its icon and color rows, or a color
 * stripe drawn as stacked swatches above its closest colors. Two AsyncTasks read the database in
 * the background and update the views on the UI thread. A UPC lookup that finds no brochure hands
 * the same code to the swatch task, whose generateSearchKey identifies the code's format by regex
 * and rewrites it into a stripe barcode key. The progress dialog field is shared: the UPC task
 * shows it, and whichever task ends the chain dismisses it.
 */
package com.alvodor.colorsmart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvodor.colorsmart.adapter.ClosestColorAdapter;
import com.alvodor.colorsmart.adapter.ScanColorCodeAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BarcodeModel;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class ScanColorSwatchActivity extends ChildNavigationDrawerBaseActivity {
	
	private Button btnScan, btnBuyThisColor;

	private ListView listClosestColor;

	/**
	 * An AsyncTask instance executes only once, so these fields are reused while PENDING and
	 * replaced once FINISHED by the callSet methods.
	 */
	private SetColorUpcData setColorUpcData;
	private SetColorSwatchData setColorSwatchData;

	/**
	 * Request code for the scanner launched by scanAgain; onActivityResult acts only on results
	 * that carry it.
	 */
	private int INTENT_SCANCODEACTIVITY = 3;
	
	private TextView txtColorName;
	private ImageView imgColorIcon;

	private LinearLayout layoutSwatch, layoutUpc;

	/**
	 * Shown only by the UPC task's onPreExecute. It is dismissed by the UPC task when a brochure
	 * is found, and otherwise by the swatch task that the UPC task falls through to.
	 */
	private ProgressDialog pd;

	private LayoutInflater inflater;

	/**
	 * Read from the launching intent; false when the extra is absent.
	 */
	public boolean isFromAddColor = false;

	private DatabaseManager dbManager;

	/**
	 * Compared case-insensitively to the UPC scan-type string to choose which lookup runs first.
	 */
	private String scanType;

	/**
	 * Result of the latest UPC brochure lookup; written in the UPC task's background step and read
	 * in its onPostExecute.
	 */
	private BarcodeModel brochureDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_scan_color_swatch, null, false);
		replaceView(view);

		btnScan = (Button) findViewById(R.id.activity_scan_color_swatch_btnScanAgain);
		btnBuyThisColor = (Button) findViewById(R.id.activity_scan_color_swatch_btnBuyColor);
		listClosestColor = (ListView) findViewById(R.id.activity_scan_color_swatch_listClosestColor);
		txtColorName = (TextView) findViewById(R.id.activity_scan_color_swatch_txtLblStripeCards);
		imgColorIcon = (ImageView) findViewById(R.id.activity_scan_color_swatch_imgColorIcon);
		layoutSwatch = (LinearLayout) findViewById(R.id.activity_scan_color_swatch_linearLayoutColorIcon);
		layoutUpc = (LinearLayout) findViewById(R.id.activity_scan_color_swatch_linearLayoutImage);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isFromAddColor = getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, false);

		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();

		setColorUpcData = new SetColorUpcData();
		setColorSwatchData = new SetColorSwatchData();

		// When extras exist, the scan type must be among them, because equalsIgnoreCase is called
		// on it directly.
		if (getIntent().getExtras() != null) {
			String barcodeExtra = getIntent().getStringExtra(Constants.EXTRA_SCAN_COLOR_CODE);
			Log.v("Color Match", "barcodeExtra : " + barcodeExtra);
			scanType = getIntent().getStringExtra(Constants.EXTRA_SCAN_TYPE);

			// A UPC scan type starts with the brochure lookup, which can fall back to the swatch
			// lookup; any other type goes straight to the swatch lookup.
			if (scanType.equalsIgnoreCase(getString(R.string.intent_upc))) {
				callSetUpcDataTask(barcodeExtra);
			}
			else {
				callSetSwatchDataTask(barcodeExtra);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The open and close analytics events use the same screen name, so together they bracket
		// the visible period.
		Utils.pushOpenScreenEvent(this, "Scan Color Swatch");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Scan Color Swatch");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is taken from the navigation drawer's item list at the color-match index and
		// is reapplied on every resume.
		getActionBar().setTitle(getResources().getStringArray(R.array.drawer_list)[Constants.NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX]);
	}

	/**
	 * Click handler that opens the scanner; its result comes back through onActivityResult.
	 */
	public void scanAgain(View vw) {
		Intent intent = new Intent(ScanColorSwatchActivity.this, BarcodeScannerActivity.class);
		startActivityForResult(intent, INTENT_SCANCODEACTIVITY);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rescans use the scanner's data string as the code and always go through the UPC lookup
		// first, whatever the original scan type was. Cancelled results and null data strings are
		// ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == INTENT_SCANCODEACTIVITY) {
				String uri = data.getDataString();
				Log.v("Color Match", "barcodeExtra : " + uri);
				if (uri != null) {
					callSetUpcDataTask(uri);
				}
			}
		}
	}

	/** Starts the UPC lookup task */
	private void callSetUpcDataTask(String barcodeData) {
		// The brochure icon view is shown for UPC results; the swatch path hides it because it
		// draws stripes instead.
		imgColorIcon.setVisibility(View.VISIBLE);
		// A PENDING task is executed and a FINISHED one is replaced by a new instance. A RUNNING
		// task is left alone, so the new code is dropped.
		if (setColorUpcData.getStatus() == AsyncTask.Status.PENDING) {
			setColorUpcData.execute(barcodeData);
		}
		else if (setColorUpcData.getStatus() == AsyncTask.Status.FINISHED) {
			setColorUpcData = new SetColorUpcData();
			setColorUpcData.execute(barcodeData);
		}
	}

	private void callSetSwatchDataTask(String barcodeData) {
		imgColorIcon.setVisibility(View.GONE);
		if (setColorSwatchData.getStatus() == AsyncTask.Status.PENDING) {
			setColorSwatchData.execute(barcodeData);
		}
		else if (setColorSwatchData.getStatus() == AsyncTask.Status.FINISHED) {
			setColorSwatchData = new SetColorSwatchData();
			setColorSwatchData.execute(barcodeData);
		}
	}

	/**
	 * Background lookup of a color stripe: turns the scanned code into a stripe key, loads the
	 * stripe record and its colors, then fills the swatch and the closest-color list, or shows the
	 * invalid-code alert.
	 */
	private class SetColorSwatchData extends AsyncTask<String, Void, Void> {

		/**
		 * Filled in doInBackground and read in onPostExecute; each new task instance starts with
		 * an empty list.
		 */
		ArrayList<BehrColor> colorList = new ArrayList<BehrColor>();
		BarcodeModel colorModel;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			Log.e("scan xtra:", "" + params[0]);
			try {
				// The raw code is replaced by the search key. A null key skips the database
				// lookup, which leaves colorModel null, so onPostExecute shows the alert.
				params[0] = generateSearchKey(params[0]); // function call for getting correct search key
				Log.e("params:", "" + params[0]);
				if (params[0] != null) {
					colorModel = dbManager.getColorSwatchData(params[0]);

					if (colorModel != null) {
						// Stripe data is comma-separated: index 2 holds the name, and color ids
						// are read from index 3 on, at every second entry. For "a,b,N,11,x,12",
						// ids 11 and 12 are looked up.
						String[] stripData = colorModel.getStipeData().split(",");

						BehrColor color;
						for (int i = 3; i < stripData.length; i += 2) {
							color = dbManager.getColorByColorId(stripData[i]);

							// Ids with no matching color are skipped, so the list can be shorter
							// than the id count; each kept color gets its favorite flag from the
							// database.
							if (color != null) {
								boolean isFav = dbManager.checkIsFavoriteColor(color.get_id());
								if (isFav) {
									color.setFavorite(true);
								}
								else {
									color.setFavorite(false);
								}
								colorList.add(color);
							}
						}
					}
				}
			}
			catch (Exception e) {
				// Any failure, including an unparseable number in generateSearchKey, is only
				// logged. colorList keeps whatever was added before the failure, and onPostExecute
				// decides from colorModel.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismisses the dialog left showing by a UPC task that found no brochure and fell
			// through to this task.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			if (colorModel != null) {
				try {
					listClosestColor.setVisibility(View.VISIBLE);
					layoutUpc.setVisibility(View.INVISIBLE);
					layoutSwatch.setVisibility(View.VISIBLE);
					txtColorName.setVisibility(View.VISIBLE);
					String[] name = colorModel.getStipeData().split(",");
					txtColorName.setText(name[2]);
					btnBuyThisColor.setVisibility(View.VISIBLE);
					btnScan.setVisibility(View.VISIBLE);

					// The stripes are drawn before the adapter is set; both read the same
					// colorList.
					getView(colorList);
					listClosestColor.setAdapter(new ClosestColorAdapter(ScanColorSwatchActivity.this, colorList, false));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				// No stripe was found, so every result view and both buttons are hidden and the
				// invalid-code alert is shown.
				listClosestColor.setVisibility(View.INVISIBLE);
				layoutUpc.setVisibility(View.INVISIBLE);
				layoutSwatch.setVisibility(View.INVISIBLE);
				txtColorName.setVisibility(View.INVISIBLE);
				btnBuyThisColor.setVisibility(View.INVISIBLE);
				btnScan.setVisibility(View.INVISIBLE);
				Util.showAlertMessage(ScanColorSwatchActivity.this,
						getString(R.string.invalid_upc), "", true, null);
			}
		}
	}

	/**
	 * task for comparing entered UPC with Data base
	 */
	private class SetColorUpcData extends AsyncTask<String, Void, Void> {

		ArrayList<BarcodeModel> brochureModelsList = null;
		/**
		 * Kept so that onPostExecute can pass the same code to the swatch task when no brochure
		 * matches.
		 */
		String barcodeData;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the activity field so the swatch task can dismiss it after a fall-through.
			pd = ProgressDialog.show(ScanColorSwatchActivity.this, "", getString(R.string.pls_wait));
		}

		@Override
		protected Void doInBackground(String... params) {
			barcodeData = params[0];
			try {
				Log.e("", "Barcode Scanned:" + barcodeData);
				// The brochure header and its color rows are loaded separately; a failure in
				// either is only logged, and the other keeps what it loaded.
				brochureDetail = dbManager.getBrochureInfoByUpc(params[0]);
				
				brochureModelsList = dbManager.getBrochureColorInfoByUPC(params[0]);
					
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Without a brochure, the swatch lookup runs next with the dialog still up.
			if (brochureDetail != null) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				try {
					listClosestColor.setVisibility(View.VISIBLE);
					layoutUpc.setVisibility(View.VISIBLE);
					layoutSwatch.setVisibility(View.INVISIBLE);
					txtColorName.setVisibility(View.VISIBLE);
					btnBuyThisColor.setVisibility(View.VISIBLE);
					btnScan.setVisibility(View.VISIBLE);
					txtColorName.setText(brochureDetail.getBrochureName());
					
					AssetManager assetManager = getAssets();
					// The icon file name is passed through FlavorUtils.changeBrochureExtension and
					// opened from the assets folder. A missing asset throws IOException, which is
					// caught below, and the list adapter is then not set.
					InputStream ims = assetManager.open(getString(R.string.assests_folder) + File.separator + FlavorUtils.changeBrochureExtension(brochureDetail.getBrochureIcon()));
					Log.i("Robin", "Icon: "+brochureDetail.getBrochureIcon());
					Drawable d = Drawable.createFromStream(ims, null);
					ims.close();
					imgColorIcon.setImageDrawable(d);
					
					// Favorite flags are refreshed from the database on the UI thread for each row
					// that has a color; rows without one go to the adapter unchanged.
					if (brochureModelsList != null) {
						BehrColor model;
						for (int i = 0; i < brochureModelsList.size(); i++) {
							model = brochureModelsList.get(i).getBehrColor();
							if (model != null) {
								boolean isFav = dbManager.checkIsFavoriteColor(model.get_id());
								if (isFav) {
									model.setFavorite(true);
								}
								else {
									model.setFavorite(false);
								}
							}
						}
						listClosestColor.setAdapter(new ScanColorCodeAdapter(ScanColorSwatchActivity.this, brochureModelsList));
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				callSetSwatchDataTask(barcodeData);
			}
		}
	}

	/**
	 * Fills the swatch layout with one stripe per color
	 * 
	 * @param colorsList colors of the stripes
	 */
	private void getView(ArrayList<BehrColor> colorsList) {

		// Old stripes are cleared first so that a rescan does not stack new stripes onto the
		// previous swatch.
		layoutSwatch.removeAllViews();
		for (int i = 0; i < colorsList.size(); i++) {
			View view = inflater.inflate(R.layout.inflate_stripe_image, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.inflate_stripe_img);
			// The black background is always replaced by the colored shape set below.
			imageView.setBackgroundColor(Color.BLACK);
			// A height of zero with weight 1 gives every stripe an equal share of the layout's
			// height.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			param.weight = 1;
			imageView.setLayoutParams(param);
			// The shape follows position: a single stripe gets the fully rounded shape. Otherwise
			// the first stripe has rounded top corners, the last has rounded bottom corners, and
			// the rest have a plain border, so three colors give top, border, bottom.
			if (colorsList.size() == 1) {
				imageView.setBackgroundDrawable(getRectDrawable(R.drawable.curved_white_bg, colorsList.get(i).getColorHexValue()));
			}
			else {
				if (i == 0) {
					imageView.setBackgroundDrawable(getRectDrawable(R.drawable.top_left_right_curved_view, colorsList.get(i).getColorHexValue()));
				}
				else if (i == colorsList.size() - 1) {
					imageView.setBackgroundDrawable(getRectDrawable(R.drawable.bottom_left_right_curved_view, colorsList.get(i).getColorHexValue()));
				}
				else {
					imageView.setBackgroundDrawable(getRectDrawable(R.drawable.white_border_bg, colorsList.get(i).getColorHexValue()));
				}
			}

			layoutSwatch.addView(view);
		}
	}

	/**
	 * Method will return drawable for underlying view for setting color of color stripe
	 * 
	 * @param id
	 *            of the drawable file from resources
	 * @param color
	 *            hex string
	 */
	public Drawable getRectDrawable(int id, String color) {
		// mutate() gives this drawable its own state, so recoloring it does not recolor other
		// drawables loaded from the same resource. color must be hex digits without '#'; otherwise
		// Color.parseColor throws IllegalArgumentException.
		GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(id);
		drawable.mutate();
		drawable.setColor(Color.parseColor("#" + color));
		drawable.setStroke(2, Color.WHITE);
		return drawable;
	}

	/**
	 * Builds the stripe barcode to look up from the scanned code. The first two
	 * characters are skipped for the pattern checks; when a search key is not found
	 * in the swatch data the key itself is returned.
	 */
	private String generateSearchKey(String scanBarCode) {
		// Stays null when no format matches, and in the last branch when no stripe barcode ends
		// with the built key.
		String resultKey = null;
		// barCode drops the first two characters, and all the splits below come from it, while the
		// PPU, HDC, Marquee and UL checks test the full scanned code. Checks run in the order
		// written and the first match wins; codes shorter than two characters throw here, and the
		// caller catches it.
		String barCode = scanBarCode.substring(2);
		String[] splitedString = barCode.split("-");
		Log.e("Barcode:", "" + barCode);
		Log.e("split array", "splitedString" + splitedString.toString());

		if (checkIsTimelessColorId(barCode)) {
			// Timeless codes are returned whole, including the skipped prefix.
			resultKey = scanBarCode;
		}
		else if (checkIsPPColorId(barCode)) {
			Log.e("ppc color:", "here");
			// For "X123-5", n is 5, so the key is "X123B"; a number of 3 or less gives suffix A.
			// The key is then replaced by the first stored stripe barcode that ends with it.
			String s = splitedString[1];
			int n = Integer.parseInt(s);

			String searchKey = null;
			if (n > 3) {
				searchKey = splitedString[0] + "B";
			}
			else {
				searchKey = splitedString[0] + "A";
			}

			resultKey = searchKey;
			ArrayList<BarcodeModel> stripList = dbManager.getAllColorSwatchData();
			for (int i = 0; i < stripList.size(); i++) {
				if (stripList.get(i).getStripeBarcode().endsWith(searchKey)) {
					resultKey = stripList.get(i).getStripeBarcode();
					break;
				}
			}
		}
		else if (checkIsWhiteId(barCode)) {
			Log.e("checkIsWhiteId:", "here");
			// For "AB-W7" the parts are AB and W7, giving AB + W + 07 = "ABW07"; the number after
			// the letter is zero-padded to two digits.
			String searchKey = splitedString[0].concat(splitedString[1].substring(0, 1))
					.concat(String.format("%02d", Integer.parseInt(splitedString[1].substring(1))));
			resultKey = searchKey;
			ArrayList<BarcodeModel> stripList = dbManager.getAllColorSwatchData();
			for (int i = 0; i < stripList.size(); i++) {
				if (stripList.get(i).getStripeBarcode().endsWith(searchKey)) {
					resultKey = stripList.get(i).getStripeBarcode();
					break;
				}
			}
		}
		else if (checkIsOtherWhiteId(barCode)) {
			Log.e("checkIsOtherWhiteId:", "here");
			String searchKey = null;
			// All dash-separated parts are joined without dashes, so "AB-C-12" becomes "ABC12".
			for (int i = 0; i < splitedString.length; i++) {
				if (i == 0)
					searchKey = splitedString[i];
				else
					searchKey = searchKey + splitedString[i];
			}
			resultKey = searchKey;
			ArrayList<BarcodeModel> stripList = dbManager.getAllColorSwatchData();
			for (int i = 0; i < stripList.size(); i++) {
				if (stripList.get(i).getStripeBarcode().endsWith(searchKey)) {
					resultKey = stripList.get(i).getStripeBarcode();
					break;
				}
			}
			Log.e("result search key:", "" + resultKey);
		}
		else if (checkIsPPUColorId(scanBarCode)) {
			Log.e("checkIsPPUColorId:", "here");

			String _glossType = null;

			// The gloss part is zero-padded when numeric ("3" becomes "03"), kept when it has
			// three characters, and otherwise prefixed with one zero.
			if (splitedString[1].matches("[\\d]+")) {
				_glossType = String.format("%02d", Integer.parseInt(splitedString[1]));
			}
			else if (splitedString[1].length() == 3) {
				_glossType = splitedString[1];
			}
			else {
				_glossType = "0" + splitedString[1];
			}

			// For a scanned "xxPPU12-3" that no earlier check matches, the parts are PPU12 and 3,
			// so the key is PPU + 12 + 03 = "PPU1203". It is used as is, with no search of the
			// stored stripes.
			String searchKey = splitedString[0].substring(0, 3)
					.concat(String.format("%02d", Integer.parseInt(splitedString[0].substring(3)))).concat(_glossType);
			Log.e("Search key:", "" + searchKey);
			resultKey = searchKey;
		}
		else if (checkIsHDCColorId(scanBarCode)) {
			Log.e("checkIsHDCColorId:", "here");

			String strNumber = null;
			// With barCode "HDC-AB-5", the parts are HDC, AB and 5, so the key is "AB05"; a
			// non-numeric third part is used unchanged.
			if (splitedString[2].matches("[\\d]+")) {
				int n = Integer.parseInt(splitedString[2]);
				strNumber = String.format("%02d", n);
			}
			else {
				strNumber = splitedString[2];
			}

			String searchKey = splitedString[1].concat(strNumber);
			resultKey = searchKey;
			ArrayList<BarcodeModel> stripList = dbManager.getAllColorSwatchData();
			for (int i = 0; i < stripList.size(); i++) {
				if (stripList.get(i).getStripeBarcode().endsWith(searchKey)) {
					resultKey = stripList.get(i).getStripeBarcode();
					break;
				}
			}
		}
		else if (checkIsMarqueeColorId(scanBarCode)) {
			Log.e("checkIsPPUColorId:", "here");
			// Marquee codes, like UL codes below, are used whole, in the same way as timeless
			// codes.
			resultKey = scanBarCode;
			Log.e("Search key:", "" + resultKey);
		}
		else if (checkIsULColorId(scanBarCode)) {

			Log.e("checkIsULColorId:", "here");
			resultKey = scanBarCode;

		}
		else if (checkIsOtherColorId(barCode)) {
			Log.e("checkIsOtherColorId:", "here");

			// The key is "BE" plus the first dash-separated part. Unlike the other branches, the
			// key itself is never returned, only a stored stripe barcode that ends with it.
			ArrayList<BarcodeModel> stripList = dbManager.getAllColorSwatchData();
			for (int i = 0; i < stripList.size(); i++) {
				String searchKey = "BE".concat(splitedString[0]);
				if (stripList.get(i).getStripeBarcode().endsWith(searchKey)) {
					resultKey = stripList.get(i).getStripeBarcode();
					break;
				}
			}
		}
		Log.e("", "resultKey" + resultKey);
		return resultKey ;
	}

	/*
	 * checking its Paint Place Color ID....
	 */
	private boolean checkIsPPColorId(String str) {

		// find() matches anywhere in the string, ignoring case: any character, three digits, then
		// a dash, as in "X123-5".
		String pattern = "(.)(\\d)(\\d)(\\d)(-)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}

	/*
	 * checking its White Color Id...
	 */
	private boolean checkIsWhiteId(String str) {

		// Two characters, a dash, W and a digit; "AB-W7" matches, but "AB-W-7" does not and falls
		// through to the next check.
		String pattern = "(.)(.)(-)(W)(\\d)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}

	/*
	 * checking its OTHER White Color Id...
	 */
	private boolean checkIsOtherWhiteId(String str) {

		// Letters, a dash, one letter, a dash, then digits, as in "AB-C-12".
		String pattern = "([A-Z]+)(-)([A-Z])(-)(\\d+)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}

	/*
	 * checking its Paint Place UR Color Id...
	 */
	private boolean checkIsPPUColorId(String str) {
		// PPU, digits, a dash, digits; the caller tests this against the full scanned code.
		String pattern = "(P)(P)(U)(\\d+)(-)(\\d+)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}

	/*
	 * checking its HDC Color Id...
	 */
	private boolean checkIsHDCColorId(String str) {

		// Only the literal "HDC-" has to appear, anywhere in the code.
		String pattern = "(H)(D)(C)(-)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}

	/*
	 * checking its UL Color Id...
	 */
	private boolean checkIsULColorId(String str) {

		// UL, digits, a dash, digits, anywhere in the full scanned code.
		String pattern = "(U)(L)(\\d+)(-)(\\d+)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}

	/*
	 * checking its OTHER Color Id...
	 */
	private boolean checkIsOtherColorId(String str) {

		// Optional non-digits, digits, then one non-digit. A dash counts as a non-digit, so both
		// "12-" and "123A" match; the check is reached only when every earlier check fails.
		String pattern = "(\\D*)(\\d+)(\\D)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}

	/*
	 * checking its Yellow MQU Color Id...
	 */
	private boolean checkIsMarqueeColorId(String str) {

		// MQ, digits, a dash, digits, anywhere in the full scanned code.
		String pattern = "(M)(Q)(\\d+)(-)(\\d+)";

		Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		return pt.matcher(str).find();
	}
	
	/*
	 * checking its timeless Color Id...
	 */
	private boolean checkIsTimelessColorId(String str) {
		// An exact, case-sensitive match against the timeless resource array, unlike the regex
		// checks.
		List<String> list = Arrays.asList(getResources().getStringArray(R.array.timelessColorsArray));
    	return list.contains(str);    	
	}
	
	private boolean isToBeOmittedColorId(String str) {
		// An exact match against the omit resource array; the result is logged before it is
		// returned.
		List<String> list = Arrays.asList(getResources().getStringArray(R.array.colorsToOmitArray));
    	boolean isColorToBeOmitted = list.contains(str);
    	
    	Log.v("Color Match", "isToBeOmittedColor : " + isColorToBeOmitted);
    	
    	return isColorToBeOmitted;
	}
}
