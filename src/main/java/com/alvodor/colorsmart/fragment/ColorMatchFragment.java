/*
 * Hosts three ways to start a colour match: scanning a swatch barcode, picking a gallery image, or
 * taking a new photo. Each tap is gated on storage and camera permissions. If they are missing,
 * the same action is replayed from the permission callback once all three are granted. The scan,
 * gallery and camera launches return through onActivityResult, which forwards the result to the
 * matching screen. A per-view JPEG path is prepared in onCreateView and shared by the camera
 * launch and the result handler.
 */
package com.alvodor.colorsmart.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.legacy.app.FragmentCompat;

import com.alvodor.colorsmart.BarcodeScannerActivity;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.ScanColorSwatchActivity;
import com.alvodor.colorsmart.SelectPhotoActivity;
import com.alvodor.colorsmart.TakeNewPhotoActivity;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;

import java.io.File;
import java.io.IOException;

public class ColorMatchFragment extends Fragment implements View.OnClickListener {

	/**
	 * The order matters: onClick checks indices 0 to 2, and onRequestPermissionsResult expects
	 * grantResults in this same order.
	 */
	static final String[] permissions = new String[]{ 
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.CAMERA };

	/**
	 * These codes tell onActivityResult which launch it is answering: 1 is gallery, 2 is camera, 3
	 * is barcode scan.
	 */
	private int INTENT_SCANCODEACTIVITY = 3;
	private int SELECT_PHOTO_REQUEST = 1;
	private int CAPTURE_PHOTO_REQUEST = 2;
	private RelativeLayout lScanColorSwatch, lTakeNewPhoto;
	private RelativeLayout lSelectPhotoFromGallery;
	/**
	 * The capture target. It is written by the camera app through a FileProvider Uri and later
	 * passed to TakeNewPhotoActivity.
	 */
	private String path;
	private DatabaseManager dbManager; 

	public static ColorMatchFragment create() {
		ColorMatchFragment fragment = new ColorMatchFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_color_match, container, false);
		// The shared DatabaseManager comes from the application object. An IOException from
		// createDataBase is only printed, and the view is still built.
		dbManager = ((BehrColorSmartApplication)getActivity().getApplicationContext()).getDbManager();
		try {
			dbManager.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		lScanColorSwatch = (RelativeLayout) rootView.findViewById(R.id.fragment_color_match_lScanColor);
		lSelectPhotoFromGallery = (RelativeLayout) rootView.findViewById(R.id.fragment_color_match_lSelectPhoto);
		lTakeNewPhoto = (RelativeLayout) rootView.findViewById(R.id.fragment_color_match_lTakeNewPhoto);

		lScanColorSwatch.setOnClickListener(this);
		lSelectPhotoFromGallery.setOnClickListener(this);
		lTakeNewPhoto.setOnClickListener(this);

		// This is a dot-prefixed folder named after the app, at the root of external storage. It
		// is created if absent, but the mkdir result is not checked.
		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "." + getString(R.string.app_name));
		if(!dir.exists()){
			dir.mkdir();
		}
		// The millisecond timestamp follows ".jpg", so the name is built once per onCreateView.
		// Every photo taken while this view lives reuses the same file.
		path = dir + File.separator + getString(R.string.app_name) + ".jpg" + System.currentTimeMillis();

		return rootView;
	}

	@Override
	public void onClick(View v){
		// All three permissions must be granted before any action runs. Otherwise a single request
		// covers all of them.
		if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), permissions[1]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), permissions[2]) == PackageManager.PERMISSION_GRANTED) {
			switch (v.getId()) {
			case R.id.fragment_color_match_lScanColor:
				setUpScannerIntent();
				break;

			case R.id.fragment_color_match_lSelectPhoto:
				setupSelectPhotoIntent();
				break;
	
			case R.id.fragment_color_match_lTakeNewPhoto:
				startTakeNewPhotoIntent();
				break;			
			}
		} else {

			// The tapped view's id is the request code, so onRequestPermissionsResult can tell
			// which action to resume.
			FragmentCompat.requestPermissions(this, permissions, v.getId());
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults){

    	// The action resumes only if exactly three results come back and all are granted. A
    	// partial or cancelled grant does nothing, and the user must tap again.
    	if(grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED ){


            switch(requestCode){
                case R.id.fragment_color_match_lScanColor:
                    setUpScannerIntent();
                    break;
                case R.id.fragment_color_match_lSelectPhoto:
                    setupSelectPhotoIntent();
                    break;
                case R.id.fragment_color_match_lTakeNewPhoto:
                    startTakeNewPhotoIntent();
                    break;
            }

        }
    }

	/**
	 * Use SELECT_PHOTO_REQUEST to know the choice is comes from phone GALLERY.
	 * Use CAPTURE_PHOTO_REQUEST to know the choice is comes from phone CAMERA.
	 * Use INTENT_SCANCODEACTIVITY to know the choice is comes from phone BARCODE SCAN.
	 */	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == SELECT_PHOTO_REQUEST){
				Uri selectedImageUri = data.getData();
				Intent intent  = new Intent(getActivity(), SelectPhotoActivity.class);
				intent.putExtra(Constants.EXTRA_SELECTED_IMAGE_URI, selectedImageUri);
				startActivity(intent);

			} else if (requestCode == INTENT_SCANCODEACTIVITY) {
				String contents = data.getDataString();
				Intent intent = new Intent(getActivity(), ScanColorSwatchActivity.class);
				intent.putExtra(Constants.EXTRA_SCAN_COLOR_CODE, contents);
				intent.putExtra(Constants.EXTRA_SCAN_TYPE, getString(R.string.intent_upc));
				startActivity(intent);
			} else {
				// Any other OK result, including CAPTURE_PHOTO_REQUEST (2), is taken as a finished
				// capture into path.
				Intent intent = new Intent(getActivity(), TakeNewPhotoActivity.class);
				intent.putExtra(Constants.EXTRA_FILE_PATH, path);
				startActivity(intent);
			}
		}
	}

	private void startTakeNewPhotoIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// If no app can handle ACTION_IMAGE_CAPTURE, nothing happens and no message is shown.
		if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			File photoFile = new File(path);
			// The authority string must match the provider declared for the app, or getUriForFile
			// fails.
			Uri photoURI = FileProvider.getUriForFile(getActivity(),
					"com.alvodor.colorsmart.provider",
					photoFile);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			startActivityForResult(takePictureIntent, CAPTURE_PHOTO_REQUEST);
		}
	}

	private void setUpScannerIntent() {
		Intent intent = null;
		try {
			CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
			boolean systemCameraSupported = false;
			// The loop stops at the first back-facing lens. The scanner opens only if one exists;
			// otherwise an alert is shown instead.
			for (String id : manager.getCameraIdList()) {
				CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
				int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
				if (facing == CameraCharacteristics.LENS_FACING_BACK) {
					systemCameraSupported = true;
					break;
				}
			}
			
			if (systemCameraSupported) {
				intent = new Intent(getActivity(), BarcodeScannerActivity.class);
				startActivityForResult(intent, INTENT_SCANCODEACTIVITY);
			} else {
				 Util.showAlertMessage(getActivity(), getString(R.string.color_match_barcode_scan_unsupported_msg), getString(R.string.already_exist_project_title), false, null);
			}
		} catch (CameraAccessException e) {
			// A CameraAccessException means neither the scanner nor the alert appears; only a log
			// line is written.
			Log.e("BEHR", e.getMessage());
		}
	}

	private void setupSelectPhotoIntent() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The chooser lets the user pick any app that offers an image. The chosen Uri comes back
		// as SELECT_PHOTO_REQUEST.
		startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photo)), SELECT_PHOTO_REQUEST);
	}

}
