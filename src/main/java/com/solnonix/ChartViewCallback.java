/*
 * Loads the day's test records in the background, then builds the pulse and SpO2 chart views for
 * HistoryChartForDayActivity. runInBackground fills the activity's chart data through loadRecords,
 * and onComplete hides the loading panel and adds both views, so the charts are built only after
 * that data exists.
 */
package com.solnonix;

import android.view.View;
import android.widget.LinearLayout;

import com.solnonix.data.TaskCallback;

class ChartViewCallback extends TaskCallback{
	final HistoryChartForDayActivity activity;
	
	ChartViewCallback(HistoryChartForDayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void runInBackground() {
		activity.loadRecords();
	}
	
	@Override
	public void onComplete() {
		activity.loadingPanel.setVisibility(View.GONE);
		LinearLayout chartContainer = (LinearLayout)activity.findViewById(R.id.rl_chart);
		// Both views share these params with weight 1 and MATCH_PARENT sizes, so they split the
		// container evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		
		
		activity.pulseChartView = activity.createPulseChartView();
		chartContainer.addView(activity.pulseChartView, params);
		
		activity.spo2ChartView = activity.createSpo2ChartView();
		chartContainer.addView(activity.spo2ChartView, params);
		
	}
}
