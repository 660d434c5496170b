/*
 * Click handler that finishes the tutorial detail screen through the activity's closeScreen.
 */
package com.solnonix;

import android.view.View;

class TutorialDetailClickListener implements View.OnClickListener {

	final TutorialDetailDialogActvivity_ activity;

	TutorialDetailClickListener(TutorialDetailDialogActvivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeScreen();
	}

}
