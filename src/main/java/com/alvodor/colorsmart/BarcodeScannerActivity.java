package com.alvodor.colorsmart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alvodor.colorsmart.application.BaseActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Scans a swatch or UPC barcode with the camera. The first code read is the result's data
 * (getDataString() gives it back unchanged) and the screen closes.
 */
public class BarcodeScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

	private ZBarScannerView mScannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScannerView = new ZBarScannerView(this);
		setContentView(mScannerView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(Result rawResult) {
		mScannerView.stopCamera();
		setResult(RESULT_OK, new Intent().setData(Uri.parse(rawResult.getContents())));
		finish();
	}
}
