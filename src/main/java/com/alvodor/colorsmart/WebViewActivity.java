/*
 * Shows a WebViewFragment filling the activity's content area, loading the URL passed in the
 * "link" intent extra.
 */
package com.alvodor.colorsmart;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alvodor.colorsmart.fragment.WebViewFragment;

public class WebViewActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WebViewFragment fragment = new WebViewFragment();
		// Intent extras are required, because getExtras() returns null when none are present.
		String url = getIntent().getExtras().getString("link");
		
		Log.d("SwA", "URL [" + url  + "]");
		fragment.init(url);
		
		getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		
	}

	
}
