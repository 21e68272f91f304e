package com.alvodor.colorsmart.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.imagezoom.ImageViewTouch;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.model.ShareDataModel;
import com.alvodor.colorsmart.preference.FunctionPreference;
import com.facebook.android.FacebookLogin;
import com.weibo.android.WeiboActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Helpers shared by the screens: alerts, the saved drawer position, the kind of display, and the
 * rules that filter color ids.
 */
public class Util {

	private static final String SELECTED_FRAGMENT_POS = "selectedFragmentPos";
	private static final String DELETE_TIP_SHOWN = "deleteTipShown";
	private static final String DISCLAIMER_SHOWN = "disclaimerShown";

	/** White color ids of every hue, such as "BL-W7" or "YL-W12". */
	private static final String WHITE_COLOR_ID = "^(BL|GR|OR|PR|RD|YL)-W[0-9]{1,2}$";

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Remembers the drawer position that HomeActivity opens next. */
	public void savSelectedFragmentPos(Context context, int position) {
		getPreferences(context).edit().putInt(SELECTED_FRAGMENT_POS, position).commit();
	}

	public int selectedFragmentPos(Context context) {
		return getPreferences(context).getInt(SELECTED_FRAGMENT_POS,
				Constants.NAVIGATION_DRAWER_EXPLORE_COLOR_ITEM_INDEX);
	}

	/** True on tablets (large and extra-large screens). */
	public static boolean isLargeView(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** One of the DisplayType numbers: a phone, or a tablet held upright or sideways. */
	public static int getDisplayType(Context context) {
		if (!isLargeView(context)) {
			return DisplayType.DISPLAY_TYPE_PHONE.getDisplayType();
		}
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return DisplayType.DISPLAY_TYPE_TABLET_LANDSCAPE.getDisplayType();
		}
		return DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Shows a message with an OK button. With finishActivity set, OK also closes the activity that
	 * context is; listener, when given, is called on OK as well.
	 */
	public static void showAlertMessage(final Context context, String message, String title,
			final boolean finishActivity, final DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(dialog, which);
				}
				if (finishActivity && context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		builder.show();
	}

	/** The tip on deleting favorites by a long press is shown once. */
	public boolean isDisplayDeleteTipDialog(Context context) {
		return !getPreferences(context).getBoolean(DELETE_TIP_SHOWN, false);
	}

	public Dialog showDeleteTipAlertMessage(Context context) {
		getPreferences(context).edit().putBoolean(DELETE_TIP_SHOWN, true).commit();
		return showMessage(context, R.string.delete_tip_title, R.string.delete_tip_msg);
	}

	/** The disclaimer is shown once, on flavors that have one. */
	public boolean isDisplayDisclaimerDialog(Context context) {
		return !getPreferences(context).getBoolean(DISCLAIMER_SHOWN, false);
	}

	public Dialog showDisclaimerAlertMessage(Context context) {
		getPreferences(context).edit().putBoolean(DISCLAIMER_SHOWN, true).commit();
		return showMessage(context, R.string.disclaimer_title, R.string.disclaimer_msg);
	}

	public Dialog showPrivacyPolicyAlertMessage(Context context) {
		return showMessage(context, R.string.privacy_policy_title, R.string.privacy_policy_msg);
	}

	/**
	 * Explains the one-coat mark. Once the user has seen it, the explore screen stops showing it
	 * by itself; a tap on the mark still does.
	 */
	public Dialog showOneCoatMarqueeColorAlertMessage(Context context) {
		new FunctionPreference(context).setShowOneCoatDialog(true);
		return showMessage(context, R.string.one_coat_title, R.string.one_coat_msg);
	}

	private static Dialog showMessage(Context context, int title, int message) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, null).create();
		dialog.show();
		return dialog;
	}

	/** Each word capitalised, as DatabaseManager.toCamelCase writes color names. */
	public static String getCapitalizedString(String text) {
		return DatabaseManager.toCamelCase(text);
	}

	/** True when the search text is a white color number, such as "BL-W7". */
	public boolean filterWhites(String searchedText) {
		return searchedText.toUpperCase().matches(WHITE_COLOR_ID);
	}

	/**
	 * True for ids that search and color matching leave out: the old single-digit white ids
	 * ("BL-W7", replaced by "BL-W07"), and PPU colors on flavors that exclude them.
	 */
	public boolean isToBeFiltered(String colorId) {
		return colorId.matches("^(BL|GR|OR|PR|RD|YL)-W[1-9]$")
				|| (FlavorUtils.excludePPUColors() && colorId.toUpperCase().startsWith("PPU"));
	}

	/** The file of a picked image: a file Uri's path, or the MediaStore file of a content Uri. */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Decodes the image file at path, halving its size while it stays at least reqWidth by
	 * reqHeight, so that a large photo is not loaded whole.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, String path, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The colour of the image's pixel under the view point (x, y). touchPoints holds that point and
	 * is mapped through the inverse of the image matrix onto the bitmap.
	 */
	public int pickColorFromImage(Context context, ImageViewTouch imageView, float x, float y,
			float[] touchPoints) {
		Matrix inverse = new Matrix();
		imageView.getImageMatrix().invert(inverse);
		inverse.mapPoints(touchPoints);
		Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		int pixelX = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) touchPoints[0]));
		int pixelY = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) touchPoints[1]));
		return bitmap.getPixel(pixelX, pixelY);
	}

	/** All the colours, the closest to color (by the distance of their RGB values) first. */
	public ArrayList<BehrColor> getMatchedColor(int color, ArrayList<BehrColor> colors) {
		final int red = Color.red(color);
		final int green = Color.green(color);
		final int blue = Color.blue(color);
		ArrayList<BehrColor> matched = new ArrayList<BehrColor>(colors);
		Collections.sort(matched, new Comparator<BehrColor>() {
			@Override
			public int compare(BehrColor first, BehrColor second) {
				return Integer.compare(distance(first), distance(second));
			}

			private int distance(BehrColor behrColor) {
				int dRed = behrColor.getRedValue() - red;
				int dGreen = behrColor.getGreenValue() - green;
				int dBlue = behrColor.getBlueValue() - blue;
				return dRed * dRed + dGreen * dGreen + dBlue * dBlue;
			}
		});
		return matched;
	}

	/** The picked-colour indicator placed at (left, top): the colour in a square with a dark edge. */
	public Drawable getRectDrawable(Context context, int color, int left, int top) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setStroke(Math.round(3 * context.getResources().getDisplayMetrics().density),
				context.getResources().getColor(R.color.text_dark));
		return drawable;
	}

	/** The view as it is drawn on screen, to share it as a picture. */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Asks which channel to share on (R.array.share_channels) and shares the picture and message
	 * there: on Facebook straight away when a session is saved, else after its login; on Weibo
	 * through WeiboActivity.
	 */
	public static void showShareDialog(final Activity activity, final ShareDataModel shareDataModel) {
		new AlertDialog.Builder(activity).setTitle(R.string.share_title)
				.setItems(R.array.share_channels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							FacebookLogin facebookLogin = new FacebookLogin(activity);
							if (facebookLogin.chekAlreadyLogin()) {
								facebookLogin.share(shareDataModel);
							} else {
								facebookLogin.login(shareDataModel);
							}
						} else {
							WeiboActivity.share(activity, shareDataModel);
						}
					}
				}).show();
	}

	/**
	 * The number with at most two decimals and a point as the separator, whatever the locale, so
	 * that Double.parseDouble reads it back: "3.456" gives "3.46", "2.0" gives "2".
	 */
	public static String numberFormatTwoDecimal(String number) {
		return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
				.format(Double.parseDouble(number));
	}

	/**
	 * Asks for a project name, the field starting with projectName. Save hands the name and the
	 * dialog to listener, which dismisses the dialog once the project is saved.
	 */
	public void showSaveProjectMessage(Activity activity, final ProjectSaveDialogClick listener,
			String projectName) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_save_project, null);
		final EditText txtName = (EditText) view.findViewById(R.id.dialog_save_project_txtName);
		txtName.setText(projectName);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.save_project_title)
				.setView(view).setPositiveButton(R.string.save_project_btn_save, null)
				.setNegativeButton(android.R.string.cancel, null).create();
		dialog.show();
		// Set after show, so that Save leaves the dialog open for the listener to close.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickSave(txtName.getText().toString().trim(), dialog);
			}
		});
	}

	/**
	 * Fills in the gallons and quarts of a calculation of which only the inputs are stored (a
	 * favorite), with the formula and rounding of PaintCalculatorFragment.calcPaint.
	 */
	public static PaintCalculationModel getPaintCalculation(PaintCalculationModel model, Context context) {
		double roomLength = model.getRoomLength();
		double roomWidth = model.getRoomWidth();
		double doors = model.getDoors();
		double windows = model.getWindows();
		if (model.getIsMetric() == 1) {
			roomWidth *= 3.2808399;
			roomLength *= 3.2808399;
		}
		boolean isVaulted = model.getIsVaultedCeiling() == 1;
		float touchupCoefficient = model.getIsTouchUp() == 1 ? Constants.TOUCHUP_QTY_FACTOR : 1;
		float ceilingHeight = isVaulted ? Constants.VAULTED_CEILING_HEIGHT : Constants.STANDARD_CEILING_HEIGHT;
		float ceilingVaultCoefficient = isVaulted ? Constants.VAULTED_CEILING_FACTOR : 1;

		double wallGal = ((2 * ceilingHeight * (roomWidth + roomLength)) - (windows * Constants.WINDOW_SURFACE_AREA)
				- (Constants.DOOR_SURFACE_AREA * doors)) * touchupCoefficient / Constants.SPREAD_RATE;
		int[] walls = toGallonsAndQuarts(wallGal < 0 ? 0 : wallGal);
		int[] door = toGallonsAndQuarts((Constants.DOOR_SURFACE_AREA * 2) * doors * touchupCoefficient
				/ Constants.SPREAD_RATE);
		int[] trim = toGallonsAndQuarts((2 * (roomWidth + roomLength) + (Constants.WINDOW_PERIMETER * windows))
				* touchupCoefficient / Constants.SPREAD_RATE);
		int[] ceiling = toGallonsAndQuarts((roomLength * roomWidth) * ceilingVaultCoefficient * touchupCoefficient
				/ Constants.SPREAD_RATE);
		model.setWallsGallons(walls[0]);
		model.setWallsQty(walls[1]);
		model.setDoorsGallons(door[0]);
		model.setDoorsQty(door[1]);
		model.setTrimGallons(trim[0]);
		model.setTrimQty(trim[1]);
		model.setCeilingGallons(ceiling[0]);
		model.setCeilingQty(ceiling[1]);
		return model;
	}

	/** More than a quarter over whole gallons buys one gallon more, less buys a quart. */
	private static int[] toGallonsAndQuarts(double gallons) {
		double fraction = gallons - Math.floor(gallons);
		if (fraction > 0.25) {
			return new int[] { (int) Math.ceil(gallons), 0 };
		}
		return new int[] { (int) Math.floor(gallons), fraction > 0 ? 1 : 0 };
	}

	/** The image at path in the assets, or null when there is none. */
	public static Bitmap getBitmapFromAsset(Context context, String path) {
		try (InputStream stream = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
