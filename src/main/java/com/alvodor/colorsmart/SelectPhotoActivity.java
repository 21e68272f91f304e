/*
 * Shows a photo whose Uri arrives in the intent, lets the user tap a point on it, and lists the
 * catalogue colours closest to that point. onCreate decodes a downsampled bitmap and hands it to
 * RotateImageTask, which applies the EXIF rotation on a worker thread, caches a JPEG copy and then
 * puts the bitmap into the zoomable view. A tap inside the displayed bitmap picks the colour,
 * draws an indicator view in the frame and fills the list through setClosestData. The tap is
 * stored as an offset from the bitmap rectangle (pointDraw) together with that rectangle's size
 * (pointSize), so onImageMatrixChanged can rescale it and move the indicator when the image is
 * panned or zoomed.
 */
package com.alvodor.colorsmart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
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

/**
 * Implements the matrix listener so that every pan or zoom of the image view reaches
 * onImageMatrixChanged.
 */
public class SelectPhotoActivity extends ChildNavigationDrawerBaseActivity
        implements ImageViewTouchBase.OnMatrixChangedListener {

    // UIs
    private ImageViewTouch imgSelectedImage;
    /**
     * Parent of both the image and the indicator view; the indicator is placed inside it with left
     * and top margins.
     */
    private FrameLayout selectedImageFrm;

    private ListView listClosestColor;
    private TextView txtLblTouchPhoto;

    private Uri selectedImageUri;

    // App controllers
    private LayoutInflater inflater;
    private DatabaseManager dbManager;
    private Util util;

    // Array lists
    private ArrayList<BehrColor> behrColorList;
    /**
     * The colour last picked; isRectDrawn tells whether there is one, as any value (-1 is opaque
     * white) can be picked.
     */
    private int pickedColor = -1; // Variable to keep selected color
    /**
     * Written by RotateImageTask.doInBackground on a worker thread and read by onPostExecute on
     * the main thread.
     */
    private Bitmap capturedBitmap;
    public boolean isFromAddColor = false;
    /**
     * An AsyncTask instance runs only once, so callRotateImageTask replaces this field once it has
     * finished.
     */
    private RotateImageTask rotateImageTask;

    private Handler mHandler = new Handler();
    /**
     * Set after the first successful pick; onResume and onImageMatrixChanged do nothing until it
     * is true.
     */
    private boolean isRectDrawn = false;
    /**
     * Filesystem path resolved from the Uri; used for decoding, for reading EXIF and as the name
     * of the cached file.
     */
    private String imagePath;

    /**
     * The indicator currently in the frame; getView removes it before adding a new one, so only
     * one indicator shows at a time.
     */
    private View tempIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        replaceView(inflater.inflate(R.layout.activity_color_match_image, null, false));

        isFromAddColor = getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, false);
        util = new Util();

        imgSelectedImage = (ImageViewTouch) findViewById(R.id.activity_color_match_photo_captured_img);
        selectedImageFrm = (FrameLayout) findViewById(R.id.activity_color_match_photo_frm);
        listClosestColor = (ListView) findViewById(R.id.activity_color_match_photo_listClosestColor);
        txtLblTouchPhoto = (TextView) findViewById(R.id.activity_color_match_photo_lblTouchPhoto);
        // Single taps must be enabled or the tap listener below is never called.
        imgSelectedImage.setmSingleTapEnabled(true);

        // Initial state: the hint label is shown and the list stays hidden until a colour has been
        // picked.
        txtLblTouchPhoto.setVisibility(View.VISIBLE);
        listClosestColor.setVisibility(View.GONE);
        // Created here so that the first callRotateImageTask finds it PENDING and runs it.
        rotateImageTask = new RotateImageTask();


        // Without extras no Uri is read and no image is ever loaded.
        if (getIntent().getExtras() != null) {
            selectedImageUri = getIntent().getParcelableExtra(
                    Constants.EXTRA_SELECTED_IMAGE_URI);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            imagePath = Util.getPath(this, selectedImageUri);

            int screenheight = metrics.heightPixels;
            int screenwidth = metrics.widthPixels;
            // About 60% of the screen height; integer halving comes first, so 1921 px gives 960 *
            // 1.2 = 1152.
            int screenheightReq = (int) (((screenheight) / 2) * 1.2);

            Bitmap mBitmap = Util.decodeSampledBitmapFromResource(getResources(), imagePath,
                    screenwidth, screenheightReq);

            // Rotation and the cached copy run off the UI thread, so the view stays empty until
            // the task finishes.
            callRotateImageTask(mBitmap);

        }

        imgSelectedImage.setmOnMatrixChangedListener(this);

        dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();
        // The full colour list is loaded once here; every pick is matched against it.
        behrColorList = dbManager.getBehrColorRGBs();

        imgSelectedImage.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed(MotionEvent event) {
                RectF mBitmapRect = imgSelectedImage.getBitmapRect();

                // Taps outside the displayed bitmap rectangle, or when there is no rectangle, are
                // ignored.
                if (mBitmapRect != null && mBitmapRect.contains(event.getX(), event.getY())) {
                    try {
                        float x = event.getX();
                        float y = event.getY();

                        float[] touchPoints = new float[2];
                        touchPoints[0] = x;
                        touchPoints[1] = y;
                        pickedColor = util.pickColorFromImage(SelectPhotoActivity.this,
                                imgSelectedImage, x, y, touchPoints);

                        Log.e("onSingleTapConfirmed", "X" + x + "Y" + y);
                        String color = "#" + Integer.toHexString(pickedColor);

                        // The indicator is first drawn at the raw touch point; later moves come
                        // from onImageMatrixChanged.
                        getView(x, y);

                        txtLblTouchPhoto.setVisibility(View.GONE);
                        listClosestColor.setVisibility(View.VISIBLE);
                        setClosestData();
                        isRectDrawn = true;
                        // Example: with the rectangle at left 100, top 50, right 1100, bottom 800,
                        // a tap at (600,425) stores pointDraw (500,375) and pointSize (1000,750).
                        pointDraw = calculateDrawPoint(mBitmapRect, x, y);
                        pointSize = calculateSize(mBitmapRect);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Select Photo");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Select Photo");
	}

    /**
     * Width and height of the bitmap rectangle at the time of the last pick, in screen pixels.
     */
    private PointF pointSize = new PointF();
    /**
     * Offset of the last pick from the bitmap rectangle's top-left corner at that time.
     */
    private PointF pointDraw = new PointF();

    private PointF calculateSize(RectF mBitmapRect) {
        PointF point = new PointF();
        point.x = mBitmapRect.right - mBitmapRect.left;
        point.y = mBitmapRect.bottom - mBitmapRect.top;
        return point;
    }

    private PointF calculateDrawPoint(RectF mBitmapRect, float x, float y) {
        PointF point = new PointF();
        point.x = x - mBitmapRect.left;
        point.y = y - mBitmapRect.top;

        return point;
    }

    /**
     * Rebuilt on each pick and each resume, so favourite flags changed on another screen show up.
     * Needs at least three matches; only the first three have their favourite flag refreshed from
     * the database.
     */
    private void setClosestData() {
        ArrayList<BehrColor> arrayListClosestColor = util.getMatchedColor(pickedColor, behrColorList);

        for(int i=0; i<3; i++) {
            BehrColor behrColor = arrayListClosestColor.get(i);
            if (dbManager.checkIsFavoriteColor(behrColor.get_id())) {
                behrColor.setFavorite(true);
            } else {
                behrColor.setFavorite(false);
            }
        }
        ClosestColorAdapter objClosestColorAdapter = new ClosestColorAdapter(
                SelectPhotoActivity.this,
                arrayListClosestColor, true);

        listClosestColor.setAdapter(objClosestColorAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is taken from the drawer's label array at the colour-match index.
        getActionBar().setTitle(getResources().getStringArray(R.array.drawer_list)[Constants.NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX]);

        // Refreshes the list only once a colour has been picked, which reloads its favourite
        // flags.
        if (behrColorList == null || !isRectDrawn) {
            return;
        }
        setClosestData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_color_match, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is still called after finish for every item.
        if (item.getItemId() == R.id.menu_color_match_cancel) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the indicator on the UI thread. It is centred horizontally on x and its top sits
     * the indicator size plus 15 px above y; with a 40 px size and a tap at (600,425), the margins
     * are left 580 and top 370.
     */
    private void getView(final float eventX, final float eventY) {
        runOnUiThread(new Runnable() {
            public void run() {
                float x = eventX;
                float y = eventY;

                FrameLayout.LayoutParams params;
                final View newIndicator;
                newIndicator = inflater.inflate(R.layout.color_picker_indicator, null);
                ImageView rectangleImageView = (ImageView) newIndicator.findViewById(R.id.color_indicator_img);
                if (tempIndicator != null) {
                    selectedImageFrm.removeView(tempIndicator);
                }
                tempIndicator = newIndicator;
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) (x - (getResources()
                        .getDimension(R.dimen.fragment_color_match_rect_indicator_size) / 2));
                params.topMargin = (int) (y - ((getResources()
                        .getDimension(R.dimen.fragment_color_match_rect_indicator_size)) + 15));

                // The drawable is built from the picked colour and the final margins.
                rectangleImageView.setBackgroundDrawable(util.getRectDrawable(SelectPhotoActivity.this, pickedColor, params.leftMargin, params.topMargin));
                selectedImageFrm.addView(newIndicator, params);
                selectedImageFrm.invalidate();
            }
        });
    }

    /**
     * Scales the stored offset by the ratio of the current rectangle size to the size at pick
     * time, then adds the current rectangle origin. Example: pointDraw (500,375) and pointSize
     * (1000,750), zoomed to a 2000x1500 rectangle at (-200,-100), gives x = 500*2000/1000 - 200 =
     * 800 and y = 375*1500/750 - 100 = 650.
     */
    @Override
    public void onImageMatrixChanged() {
        if (isRectDrawn) {
            final RectF mBitmapRect = imgSelectedImage.getBitmapRect();
            PointF pointSize1 = calculateSize(mBitmapRect);
            Log.e("pointSize", "X" + pointSize.x + "Y" + pointSize.y);
            Log.e("pointDraw", "X" + pointDraw.x + "Y" + pointDraw.y);
            Log.e("currentSize", "X" + pointSize1.x + "Y" + pointSize1.y);

            final PointF point = new PointF();
            point.x = (pointDraw.x * pointSize1.x) / pointSize.x;
            Log.e("After imgSelectedImage.getBitmapRect()", "X" + point.x);
            Log.e("imgSelectedImage.getBitmapRect()", "imgSelectedImage.getBitmapRect() X" + mBitmapRect.left);
            point.x += mBitmapRect.left;
            point.y = (pointDraw.y * pointSize1.y) / pointSize.y;
            Log.e("imgSelectedImage.getBitmapRect()", "Y" + point.y);
            Log.e("imgSelectedImage.getBitmapRect()", "imgSelectedImage.getBitmapRect() Y" + mBitmapRect.top);
            point.y += mBitmapRect.top;

            // Posted to the handler, so the indicator moves after the current matrix change has
            // been handled.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getView(point.x, point.y);
                }
            });

        }
    }

    /**
     * Rotates the decoded bitmap by the EXIF orientation and writes it, as a quality-100 JPEG, to a
     * file of the same name in the cache, leaving the file at imagePath untouched. Orientation
     * values other than 90, 180 and 270 give no rotation. Any failure returns null, which leaves
     * the view without an image.
     */
    private Bitmap doRotate(Bitmap mBitmap) {
        FileOutputStream fos;
        try {
            File path = new File(imagePath);

            ExifInterface exif = new ExifInterface(path.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationAngle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationAngle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationAngle = 270;
            } else {
                rotationAngle = 0;
            }
            Matrix mMatrix = new Matrix();
            mMatrix.postRotate(rotationAngle);

            // With filtering on, a 90 or 270 degree matrix swaps the width and height of the
            // result.
            Bitmap mRotateBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                    mBitmap.getWidth(), mBitmap.getHeight(), mMatrix, true);

            // The rotated copy goes to the cache; the picked photo itself stays as it is
            fos = new FileOutputStream(new File(getCacheDir(), path.getName()));

            try {
                mRotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even if compress throws; the outer catch
                // then returns null.
                fos.close();
            }

            // Returns the rotated bitmap in memory; the cached file is not read back.
            return mRotateBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A call while the task is RUNNING is ignored; a FINISHED task cannot run again, so a new one
     * is created.
     */
    private void callRotateImageTask(Bitmap mBitmap) {
        if (rotateImageTask.getStatus() == AsyncTask.Status.PENDING) {
            rotateImageTask.execute(mBitmap);
        } else if (rotateImageTask.getStatus() == AsyncTask.Status.FINISHED) {
            rotateImageTask = new RotateImageTask();
            rotateImageTask.execute(mBitmap);
        }
    }


    /**
     * Has no result type; the rotated bitmap reaches onPostExecute through the capturedBitmap
     * field.
     */
    class RotateImageTask extends AsyncTask<Bitmap, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // An indeterminate dialog that cannot be cancelled; if showing it throws, the
                // error is printed and the task goes on without a dialog.
                progressDialog = ProgressDialog.show(SelectPhotoActivity.this, "", SelectPhotoActivity.this.getString(R.string.pls_wait), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Bitmap... params) {

            capturedBitmap = doRotate(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is null when showing it failed in onPreExecute.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null result from doRotate leaves the view without an image and the hint label
            // still showing.
            if (capturedBitmap != null) {
                imgSelectedImage.setImageBitmap(capturedBitmap);
                imgSelectedImage.setDisplayType(ImageViewTouchBase.DisplayType.NONE);
            }
        }
    }
}
