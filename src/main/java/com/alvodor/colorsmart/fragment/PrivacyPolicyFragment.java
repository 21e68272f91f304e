/*
 * Shows the page whose address arrives in the "URL" argument in a WebView with JavaScript enabled,
 * keeping link clicks inside it and hiding the progress bar once a page has loaded.
 */
package com.alvodor.colorsmart.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alvodor.colorsmart.R;

/**
 * Fragment which contains webview that loads privacy policy.
 */
public class PrivacyPolicyFragment extends Fragment {

  private ProgressBar progressBar;

  /**
   * Sets no arguments, so the caller must add a Bundle with a "URL" string before the view is
   * created, or getArguments() returns null in onCreateView.
   */
  public static PrivacyPolicyFragment create() {
    PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

    WebView webView = (WebView) rootView.findViewById(R.id.fragment_privacy_policy_webView);
    webView.getSettings().setJavaScriptEnabled(true);
    progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_privacy_policy_progressBar);

    webView.setWebViewClient(new CustomWebViewClient());
    // Get URL from arguments
    webView.loadUrl(getArguments().getString("URL"));

    return rootView;
  }

  private class CustomWebViewClient extends WebViewClient {

    /**
     * Loading the link here and returning true keeps navigation in this WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      webView.loadUrl(url);

      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      progressBar.setVisibility(View.GONE);
    }
  }

}
