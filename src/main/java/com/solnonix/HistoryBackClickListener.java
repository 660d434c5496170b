/*
 * Click handler that takes the user from the day chart screen back to the main screen through the
 * activity's returnToMain.
 */
package com.solnonix;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener  {
	
	final HistoryChartForDayActivity_ activity;
	
	HistoryBackClickListener(HistoryChartForDayActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.returnToMain();
		
		
	}

}
