/*
 * Click handler that opens the intended-use page through the tutorial activity's openIntendedUse.
 */
package com.solnonix;

import android.view.View;

class TutorialIntendedUseClickListener implements View.OnClickListener {

	final TutorialActvivity_ activity;

	TutorialIntendedUseClickListener(TutorialActvivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openIntendedUse();
	}

}
