/*
 * Shows one web page chosen by the title and content_uri extras of the starting intent. onResume
 * reads both extras, sets the title and calls loadPage. The page's WebViewClient calls showWebView
 * when loading finishes, which reveals the WebView and removes the progress bar.
 */
package com.solnonix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebDetailActivity extends Activity {
	protected TextView titleView;
	protected WebView webView;
	protected ProgressBar progressBar;
	private TranslateAnimation slideAnimation;

	private void loadPage(final String contentUri) {
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideAnimation.setDuration(500);

		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setWebChromeClient(new WebChromeClient());
		// Each call installs a new client, and its onPageFinished is what shows the page.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				showWebView();
			}
		});

		webView.loadUrl(contentUri);
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	private void showWebView() {
		webView.setVisibility(View.VISIBLE);
		// GONE removes the progress bar from the layout, unlike INVISIBLE.
		progressBar.setVisibility(View.GONE);
	}

	protected void closeScreen() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs on every resume, so the title is set again and the page reloads each time the screen
	 * returns to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String contentUri = intent.getStringExtra("content_uri");

		titleView.setText(title);
		loadPage(contentUri);
	}
}
