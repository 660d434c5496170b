/*
 * Click handler that opens the summary screen through the activity's openSummary.
 */
package com.solnonix;

import android.view.View;

class HistorySummaryClickListener implements View.OnClickListener {
	
	final HistoryChartForDayActivity_ activity;
	
	HistorySummaryClickListener(HistoryChartForDayActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openSummary();
	}

}
