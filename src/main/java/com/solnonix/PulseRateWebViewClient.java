/*
 * When the chart page finishes loading in the pulse-rate WebView, runs drawChart with the
 * activity's pulse data and chart options, then counts the page as loaded.
 */
package com.solnonix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PulseRateWebViewClient extends WebViewClient {
	final HistoryChartActivity activity ;
	
	PulseRateWebViewClient(HistoryChartActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        // The data literal is wrapped in [ ] as a one-series array, and the options object is
        // passed as it is.
        activity.pulseRateWebView.loadUrl("javascript:drawChart([" + activity.pulseData + "]," + activity.chartOptions + ")");
    	activity.onChartLoaded();
    }
	
	
}
