/*
 * Shows one web page in the platform WebView fragment. init must store the address before
 * onCreateView runs, because onCreateView loads it straight away.
 */
package com.alvodor.colorsmart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

/**
 * Shows one web page, given with init before the fragment is added.
 */
public class WebViewFragment extends android.webkit.WebViewFragment {

	private String url;

	public void init(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// A plain WebViewClient keeps followed links inside this view.
		getWebView().setWebViewClient(new WebViewClient());
		getWebView().loadUrl(url);
		return view;
	}
}
