/*
 * Passes each click on its view to the activity's openHistoryChart, which opens the day chart
 * screen.
 */
package com.solnonix;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
	
	final MainActivity_ activity;

	HistoryClickListener(MainActivity_ delegate) {
		activity = delegate;
	}
	
	@Override
	public void onClick(View view) {
		activity.openHistoryChart();
	}
}
