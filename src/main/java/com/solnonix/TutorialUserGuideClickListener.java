/*
 * Click handler that opens the user guide page through the tutorial activity's openUserGuide.
 */
package com.solnonix;

import android.view.View;

class TutorialUserGuideClickListener implements View.OnClickListener {

	final TutorialActvivity_ activity;

	TutorialUserGuideClickListener(TutorialActvivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openUserGuide();
	}

}
