/*
 * Click handler that closes the summary screen through the activity's closeSummary.
 */
package com.solnonix;

import android.view.View;

class SummaryClickListener implements View.OnClickListener {

	final SummaryActivity_ activity;

	SummaryClickListener(SummaryActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeSummary();
	}

}
