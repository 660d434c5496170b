/*
 * Click handler that starts the e-mail export of the last 24 hours through the activity's
 * exportByEmail.
 */
package com.solnonix;

import android.view.View;

class HistoryExportClickListener implements View.OnClickListener {
	
	final HistoryChartForDayActivity_ activity;
	
	HistoryExportClickListener(HistoryChartForDayActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.exportByEmail();
	}

}
