/*
 * Click handler that closes the tutorial screen through the activity's closeScreen.
 */
package com.solnonix;

import android.view.View;

class TutorialCloseClickListener implements View.OnClickListener {

	final TutorialActvivity_ activity;

	TutorialCloseClickListener(TutorialActvivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeScreen();
	}

}
