/*
 * Shows a photo from a file path passed in the intent and lets the user tap it to sample a color,
 * then lists the closest stored colors. onCreate decodes a downsampled bitmap, and RotateImageTask
 * rotates it by its EXIF orientation off the UI thread, overwrites the file and displays the
 * result. A tap inside the displayed bitmap picks a color, places an indicator view at the tap,
 * fills the match list and records the tap relative to the bitmap rect. When zoom or pan changes
 * the image matrix, that recorded position is rescaled to the new rect and the indicator is
 * redrawn there.
 */
package com.alvodor.colorsmart;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvodor.colorsmart.adapter.ClosestColorAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.imagezoom.ImageViewTouch;
import com.alvodor.colorsmart.imagezoom.ImageViewTouchBase;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TakeNewPhotoActivity extends
		ChildNavigationDrawerBaseActivity implements ImageViewTouchBase.OnMatrixChangedListener {

	/** View for displaying the image loaded */
	private ImageViewTouch imgSelectedImage;

	/** The behr color list */
	private ArrayList<BehrColor> behrColorList;

	/** The db manager. */
	private DatabaseManager dbManager;

	/** The picked color. */
	private int pickedColor = -1;

	/** The list closest color. */
	private ListView listClosestColor;

	/** Whether the screen was opened to add a color. */
	public boolean isFromAddColor = false;

	/** The txt lbl touch photo. */
	private TextView txtLblTouchPhoto;

	/** The image path. */
	private String path;
	/** The selected image frm. */
	private FrameLayout selectedImageFrm;

	/** The captured bitmap. */
	private Bitmap capturedBitmap;
	/** The inflater. */
	private LayoutInflater inflater;
	
	/**
	 * An AsyncTask instance can run only once, so callRotateImageTask replaces this one after it
	 * finishes.
	 */
	private RotateImageTask rotateImageTask;

	/** The temp indicator. */
	private View tempIndicator;
	/**
	 * Shared helper for color picking, color matching and building the indicator drawable.
	 */
	private Util util;

	private Handler mHandler=new Handler();
	/**
	 * Set only after a successful pick; onResume and onImageMatrixChanged do nothing until it is
	 * true.
	 */
	private boolean isRectDrawn=false;
	/**
	 * Tap offset from the bitmap rect's top-left corner at pick time, paired with pointSize, the
	 * rect's size at that moment.
	 */
	private PointF pointDraw=new PointF();
	private PointF pointSize=new PointF();
	/**
	 * Width and height of the displayed bitmap rect; for example, left 10 and right 410 give x =
	 * 400.
	 */
	private PointF calculateSize(RectF rectf)
	{
		PointF pt=new PointF();
		pt.x=rectf.right- rectf.left;
		pt.y=rectf.bottom-rectf.top;
		return pt;
	}
	/**
	 * Tap position relative to the rect's top-left corner, so it can be rescaled later; a tap at
	 * (110, 60) in a rect with left 10 and top 20 gives (100, 40).
	 */
	private PointF calculateDrawPoint(RectF rectf,float x, float y)
	{
		PointF pt=new PointF();
		pt.x=x-rectf.left;
		pt.y=y-rectf.top;
		return pt;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView=inflater.inflate(R.layout.activity_color_match_image, null);
		replaceView(
				childView);
		util = new Util();
		rotateImageTask= new RotateImageTask();
		isFromAddColor = getIntent().getBooleanExtra(
				Constants.EXTRA_IS_FROM_ADD_COLOR, false);
		imgSelectedImage = (ImageViewTouch) findViewById(R.id.activity_color_match_photo_captured_img);
		selectedImageFrm = (FrameLayout) findViewById(R.id.activity_color_match_photo_frm);
		listClosestColor = (ListView) findViewById(R.id.activity_color_match_photo_listClosestColor);
		txtLblTouchPhoto = (TextView) findViewById(R.id.activity_color_match_photo_lblTouchPhoto);
		// The single-tap and matrix listeners together let picks and zoom or pan events reach this
		// activity.
		imgSelectedImage.setmSingleTapEnabled(true);
		txtLblTouchPhoto.setVisibility(View.VISIBLE);
		listClosestColor.setVisibility(View.GONE);
		imgSelectedImage.setmOnMatrixChangedListener(this);
		// Without extras no path is read and no image is loaded.
		if (getIntent().getExtras() != null) {
			path = getIntent().getStringExtra(Constants.EXTRA_FILE_PATH);
			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			int height = outMetrics.heightPixels;
			int width = outMetrics.widthPixels;
			
			// Target decode height is 60% of the screen height; a 1920 px screen gives (1920/2) *
			// 1.2 = 1152.
			int imgHeight = (int) ((height/2) * 1.2);
			Bitmap bmp = Util.decodeSampledBitmapFromResource(
					getResources(), path, width, imgHeight);
			// Rotation runs in the background, so the image appears only when the task finishes.
			callRotateImageTask(bmp);
		}
		dbManager = ((BehrColorSmartApplication) getApplicationContext())
				.getDbManager();
		// Loaded once here and reused for every match.
		behrColorList = dbManager.getBehrColorRGBs();
		
		imgSelectedImage
		.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
			@Override
			public void onSingleTapConfirmed(MotionEvent event) {
				RectF rectf=imgSelectedImage.getBitmapRect();
				// Only react to taps inside the displayed bitmap.
				if(rectf == null || !rectf.contains(event.getX(), event.getY()))
		             	return;
				try {
					float x = event.getX();
					float y = event.getY();
					// Seeded with the tap coordinates before being handed to the picker.
					float[] values = new float[2];
					values[0] = x;
					values[1] = y;
					pickedColor = util.pickColorFromImage(
							TakeNewPhotoActivity.this, imgSelectedImage, x, y,
							values);
					String strColor = "#" + Integer.toHexString(pickedColor);
					
					// The indicator uses raw view coordinates, while the stored point below is
					// relative to the bitmap rect.
					getView(x,y);

						txtLblTouchPhoto.setVisibility(View.GONE);
						listClosestColor.setVisibility(View.VISIBLE);
						setClosestData();
						// These are recorded only after a pick succeeds, so matrix changes before
						// the first tap draw nothing.
						isRectDrawn=true;
						pointDraw=calculateDrawPoint(rectf,x,y);
						pointSize=calculateSize(rectf);
						
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		});

	}

	@Override
	protected void onStart() {

		super.onStart();
		// Track screen open
		Utils.pushOpenScreenEvent(this, "Take New Photo");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Track screen close
		Utils.pushCloseScreenEvent(this, "Take New Photo");
	}



	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(
				getResources().getStringArray(R.array.drawer_list)[Constants.NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX]);
		if (behrColorList == null)
			return;
		// isRectDrawn is set once a color is picked; pickedColor can be any value, -1 for white.
		if (isRectDrawn) {
			// Rebuilding re-reads the favorite flags, so changes made on other screens show after
			// returning.
			setClosestData();
		}
		
	}

	/**
	 * Sets the closest color data.
	 */
	private void setClosestData() {
		// The loop reads indices 0 to 2, so getMatchedColor must return at least three colors or
		// get throws IndexOutOfBoundsException.
		ArrayList<BehrColor> behrColors = util.getMatchedColor(pickedColor,
				behrColorList);
		for (int i = 0; i < 3; i++) {
			BehrColor behrColor = behrColors.get(i);
			if (dbManager.checkIsFavoriteColor(behrColor.get_id())) {
				behrColor.setFavorite(true);
			} else {
				behrColor.setFavorite(false);
			}
		}
		listClosestColor.setAdapter(new ClosestColorAdapter(
				TakeNewPhotoActivity.this, behrColors, true));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_color_match, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_color_match_cancel:
			// finish() does not stop the fall-through to the superclass handler below.
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rotates the bitmap according to the EXIF orientation of the file at
	 * path and writes the result back to that file.
	 *
	 * @param bm
	 *            the bm
	 * @return the rotated bitmap, or null on failure
	 */
	private Bitmap doRotate(Bitmap bm) {
		try {
			File f = new File(path);
			/** Rotate image if required. */
			ExifInterface exif;
			exif = new ExifInterface(f.getAbsolutePath());

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Any other orientation value, including normal or flipped ones, leaves rotation at 0.
			int rotation = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
			Matrix rotationMatrix = new Matrix();
			rotationMatrix.postRotate(rotation);
			Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0,
					bm.getWidth(), bm.getHeight(), rotationMatrix, true);

			// Overwrites the file at path with the downsampled, rotated bitmap as a quality-100
			// JPEG.
			FileOutputStream out = new FileOutputStream(f);
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			out.flush();
			out.close();
			return rotatedBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception; onPostExecute then leaves the view without an image.
		return null;
	}
	/**
	 * Runs doRotate on a background thread behind a progress dialog and hands the result back
	 * through the capturedBitmap field, not the task result.
	 */
	class RotateImageTask extends AsyncTask<Bitmap, Void, Void> {
		
		/** The progress dialog. */
		private ProgressDialog progressDialog;
				
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			try {
				// The dialog is indeterminate and not cancelable, so it blocks input until
				// onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(
						TakeNewPhotoActivity.this, "",
						getString(R.string.pls_wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected Void doInBackground(Bitmap... params) {
			capturedBitmap =TakeNewPhotoActivity.this. doRotate(params[0]);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {

			
					super.onPostExecute(result);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (capturedBitmap != null) {
						
						imgSelectedImage.setImageBitmap(capturedBitmap);
						imgSelectedImage.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
					}
				
			
		}
	}
	
	/**
	 * A request made while the task is RUNNING is ignored; PENDING runs the existing task and
	 * FINISHED replaces it first.
	 */
	private void callRotateImageTask(Bitmap bm){
		if(rotateImageTask.getStatus()==AsyncTask.Status.PENDING){
			rotateImageTask.execute(bm);
		}else if(rotateImageTask.getStatus()==AsyncTask.Status.FINISHED){
			rotateImageTask=new RotateImageTask();
			rotateImageTask.execute(bm);
		}
	}
	/**
	 * Replaces the single indicator view with a new one at (x, y) in the frame, always on the UI
	 * thread.
	 */
	private void getView(final float x,final float y){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Draw a rectangle on touch location.
				View view = inflater.inflate(
						R.layout.color_picker_indicator, null);
				ImageView imgIndicator = (ImageView) view
						.findViewById(R.id.color_indicator_img);
				// Removing the previous view keeps at most one indicator in the frame.
				if (tempIndicator != null) {
					selectedImageFrm
							.removeView(tempIndicator);
				}
				tempIndicator = view;
				FrameLayout.LayoutParams eyeParam = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				// Centers the indicator on x and lifts it above y by its size plus 15 px; size 40
				// and tap (200, 300) give margins 180 and 245.
				eyeParam.leftMargin = (int) (x - getResources()
						.getDimension(
								R.dimen.fragment_color_match_rect_indicator_size) / 2);
				eyeParam.topMargin = (int) (y - getResources()
						.getDimension(
								R.dimen.fragment_color_match_rect_indicator_size) - 15);
				imgIndicator.setBackgroundDrawable(util
						.getRectDrawable(TakeNewPhotoActivity.this,
								pickedColor, eyeParam.leftMargin,
								eyeParam.topMargin));

				selectedImageFrm.addView(view, eyeParam);
				selectedImageFrm.invalidate();
				
				
			}
		});
	}

	/**
	 * Reprojects the stored tap onto the new rect by scaling its offset by new size over old size,
	 * then adding the new top-left; pointDraw.x 100, old width 400, new width 800 and left -50
	 * give 150.
	 */
	@Override
	public void onImageMatrixChanged() {
		if(isRectDrawn){
			final RectF rectf=imgSelectedImage.getBitmapRect();
			final PointF point=calculateSize(rectf);
			Log.e("pointSize","X"+pointSize.x+"Y"+pointSize.y);
			Log.e("pointDraw","X"+pointDraw.x+"Y"+pointDraw.y);
			Log.e("currentSize","X"+point.x+"Y"+point.y);
			final PointF pointChanged=new PointF();
			pointChanged.x=(pointDraw.x*point.x)/pointSize.x;
			Log.e("After imgSelectedImage.getBitmapRect()","X"+pointChanged.x);
			Log.e("imgSelectedImage.getBitmapRect()","imgSelectedImage.getBitmapRect() X"+rectf.left);
			pointChanged.x+=rectf.left;
			pointChanged.y=(pointDraw.y*point.y)/pointSize.y;
			Log.e("imgSelectedImage.getBitmapRect()","Y"+pointChanged.y);
			Log.e("imgSelectedImage.getBitmapRect()","imgSelectedImage.getBitmapRect() Y"+rectf.top);
			pointChanged.y+=rectf.top;
			// Posted to the handler, so the redraw runs after this matrix-change callback returns.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					getView(pointChanged.x,pointChanged.y);
				}
			});
		}
		
	}

}
