/*
 * Offers three ways to start a color match (barcode scan, gallery photo, new camera photo), each
 * launched with its own request code through startActivityForResult. onActivityResult routes each
 * first result to a detail screen under COLOR_DETAIL_REQUEST, and when that screen reports success
 * this activity passes the chosen color id back to its own caller and finishes. The field path is
 * set in onCreate and must be the same value in both the camera intent and the capture result,
 * because the captured image is written to and then read from that one file.
 */
package com.alvodor.colorsmart;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.io.File;

public class ColorMatchActivity extends ChildNavigationDrawerBaseActivity implements
		View.OnClickListener {
	private RelativeLayout lScanColorSwatch;
	private RelativeLayout lSelectPhotoFromGallery;
	private RelativeLayout lTakeNewPhoto;
	private DatabaseManager dbManager;
	/**
	 * The request codes must stay distinct, because onActivityResult picks its branch by comparing
	 * against them.
	 */
	private static final int SELECT_PHOTO_REQUEST = 1;
	private static final int CAPTURE_PHOTO_REQUEST = 2;
	private static final int COLOR_DETAIL_REQUEST = 4;
	private static final int INTENT_SCANCODEACTIVITY = 3;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fragment_color_match, null,
				false);
		replaceView(view);
		dbManager = ((BehrColorSmartApplication) getApplicationContext())
				.getDbManager();

		lScanColorSwatch = (RelativeLayout) findViewById(R.id.fragment_color_match_lScanColor);
		lSelectPhotoFromGallery = (RelativeLayout) findViewById(R.id.fragment_color_match_lSelectPhoto);
		lTakeNewPhoto = (RelativeLayout) findViewById(R.id.fragment_color_match_lTakeNewPhoto);

		lScanColorSwatch.setOnClickListener(this);
		lSelectPhotoFromGallery.setOnClickListener(this);
		lTakeNewPhoto.setOnClickListener(this);

		// Resolves to <external storage root>/<app_name>.jpg. Every capture writes to this same
		// file, so a new photo replaces the previous one.
		path = Environment.getExternalStorageDirectory() + File.separator
				+ getString(R.string.app_name) + ".jpg";
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Color Match");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Color Match");
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(
				getResources().getStringArray(R.array.drawer_list)[Constants.NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX]);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_color_match_lScanColor:
			boolean backCameraExists = false;

			// Scanning is offered only when at least one back-facing camera exists. The loop stops
			// at the first one it finds; a device with only a front camera gets the
			// unsupported-scan alert instead.
			if (Camera.getNumberOfCameras() > 0) {
				for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
					Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(id, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						backCameraExists = true;
						break;
					}
				}
			}

			if (!backCameraExists) {
				Util.showAlertMessage(
						this,
						this.getString(R.string.color_match_barcode_scan_unsupported_msg),
						this.getString(R.string.already_exist_project_title),
						false, null);
			} else {
				startActivityForResult(new Intent(this, BarcodeScannerActivity.class),
						INTENT_SCANCODEACTIVITY);
			}
			break;

		case R.id.fragment_color_match_lSelectPhoto:
			// select existing photo from Android
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(
					Intent.createChooser(intent,
							getString(R.string.select_photo)),
					SELECT_PHOTO_REQUEST);
			break;

		case R.id.fragment_color_match_lTakeNewPhoto:
			// take photo using camera and select
			Uri fileUri = Uri.fromFile(new File(path));
			Intent newIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			newIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			startActivityForResult(newIntent, CAPTURE_PHOTO_REQUEST);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker or camera, are ignored, so the
		// user simply stays on this screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PHOTO_REQUEST) {
				Uri selectedImage = data.getData();
				Intent intent = new Intent(this, SelectPhotoActivity.class);
				intent.putExtra(Constants.EXTRA_SELECTED_IMAGE_URI,
						selectedImage);
				intent.putExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, true);
				startActivityForResult(intent, COLOR_DETAIL_REQUEST);
			} else if (requestCode == INTENT_SCANCODEACTIVITY) {
                // The scanner returns its code as the intent's data string. A value equal to
                // "nada" in any letter case is treated as a failed scan and gets the same alert as
                // a missing back camera.
                String barcodeScan = data.getDataString();
                if (barcodeScan.equalsIgnoreCase("nada")) {
                    Util.showAlertMessage(
                            this,
                            this.getString(R.string.color_match_barcode_scan_unsupported_msg),
                            this.getString(R.string.already_exist_project_title),
                            false, null);
                } else {
                    Intent intent = new Intent(this, ScanColorSwatchActivity.class);
                    intent.putExtra(Constants.EXTRA_SCAN_COLOR_CODE, barcodeScan);
                    // The scan type tells ScanColorSwatchActivity that the code came from the
                    // barcode path.
                    intent.putExtra(Constants.EXTRA_SCAN_TYPE,
                            getString(R.string.intent_upc));
                    intent.putExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, true);
                    startActivityForResult(intent, COLOR_DETAIL_REQUEST);
                }
            } else if (requestCode == CAPTURE_PHOTO_REQUEST) {
				// take photo using camera and select
				Intent intent = new Intent(this, TakeNewPhotoActivity.class);
				intent.putExtra(Constants.EXTRA_FILE_PATH, path);
				intent.putExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, true);
				startActivityForResult(intent, COLOR_DETAIL_REQUEST);
			} else if (requestCode == COLOR_DETAIL_REQUEST) {
				Intent intent = new Intent();
				// If the detail screen returned without a color id, 0 is passed back.
				intent.putExtra(Constants.EXTRA_COLOR_ID, data.getIntExtra(
						Constants.EXTRA_COLOR_ID, 0));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
