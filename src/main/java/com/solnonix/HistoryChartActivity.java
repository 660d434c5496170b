/*
 * Shows pulse-rate and SpO2 bar charts in two WebViews, each loading the same local chart page.
 * Each view's WebViewClient runs a drawChart script with the data and option strings built here,
 * then reports to onChartLoaded. Once both pages have reported, both views slide in and the
 * progress bar is hidden. onCreate starts the page loads before it builds the strings, and the
 * strings are read only later, in the page-finished callbacks.
 */
package com.solnonix;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;

public class HistoryChartActivity extends BaseActivity {
	
	String pulseData;
	String spo2Data;
	String chartOptions;

	
	WebView pulseRateWebView;
	WebView spo2WebView;
	private ProgressBar progressBar;
	/**
	 * Number of chart pages that have finished loading so far; onChartLoaded reveals the charts
	 * when it reaches 2.
	 */
	private int loadedCount = 0;
	private TranslateAnimation slideAnimation;
	
    
	private void resetLoadedCount() {
		loadedCount = 0;
	}
	
	/**
	 * Builds JavaScript object literals as source text: each data string holds [x, y] pairs, a
	 * label and a bars setting, and chartOptions turns on mouse tracking. They are spliced
	 * unchanged into a drawChart call, so they must stay valid script.
	 */
	private void buildChartData() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("{ data : ");
				
		sb.append(" [[8, 89], [11, 90], [12, 96], [13, 90], [14, 99], [15, 98],[16, 89], [17, 87], [18, 98], [19, 89]]");
		
		
		sb.append(", label :'SpO2(2014-03-25)' ,bars : { show : true }");
		sb.append("}");
		
		spo2Data = sb.toString();

		sb = new StringBuilder();
		sb.append("{ data : ");
		
		sb.append(" [[8, 89], [11, 90], [12, 96], [13, 90], [14, 99], [15, 98],[16, 89], [17, 87], [18, 98], [19, 89]]");

		
		sb.append(", label :'Pulse Rate(2014-03-25)' ,bars : { show : true }");
		sb.append("}");
		
		pulseData = sb.toString();
		

		sb = new StringBuilder();
		sb.append("{mouse : { track : true }");
		
		sb.append("}");
		
		chartOptions = sb.toString();
	}
	
	private void setupWebViews() {
		// Starts each view one full height of itself above its final place and slides it down to
		// that place over 500 ms.
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideAnimation.setDuration(500);
		
		
		progressBar = (ProgressBar)findViewById( R.id.pb_load );
		
		pulseRateWebView = (WebView) findViewById(R.id.webViewPulseRate);
		
		// JavaScript must be enabled, or the later javascript:drawChart URLs would not run.
		pulseRateWebView.getSettings().setJavaScriptEnabled(true);
		pulseRateWebView.setWebChromeClient(new WebChromeClient());
		
		pulseRateWebView.setWebViewClient( new PulseRateWebViewClient(this) );

		pulseRateWebView.loadUrl("file:///android_asset/chart.html");
		
		
		
		spo2WebView = (WebView) findViewById(R.id.webViewSpO2);
		
		spo2WebView.getSettings().setJavaScriptEnabled(true);
		spo2WebView.setWebChromeClient(new WebChromeClient());
		
		spo2WebView.setWebViewClient( new Spo2WebViewClient(this) );

		spo2WebView.loadUrl("file:///android_asset/chart.html");		
		
	}
	
	// Reveals both charts once both pages have finished loading
	final void onChartLoaded() {
		loadedCount++;
		
		if ( loadedCount >= 2 ) {
			
			// Both WebViews run this same animation object.
			pulseRateWebView.startAnimation(slideAnimation);
			pulseRateWebView.setVisibility(View.VISIBLE);
			
			spo2WebView.startAnimation(slideAnimation);
			spo2WebView.setVisibility(View.VISIBLE);
			
			// INVISIBLE hides the progress bar but keeps its layout space.
			progressBar.setVisibility(View.INVISIBLE);
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_chart);
		
		MobclickAgent.onError(this);
		setupWebViews();
		// The count starts at zero before either page can report.
		resetLoadedCount();
		buildChartData();
	}
}
