/*
 * When the chart page finishes loading in the SpO2 WebView, runs drawChart with the SpO2 data and
 * chart options, then counts the page as loaded.
 */
package com.solnonix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class Spo2WebViewClient extends WebViewClient {
	final HistoryChartActivity activity ;
	
	Spo2WebViewClient(HistoryChartActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.spo2WebView.loadUrl("javascript:drawChart([" + activity.spo2Data + "]," + activity.chartOptions + ")");
        activity.onChartLoaded();
    }
	
	
}
