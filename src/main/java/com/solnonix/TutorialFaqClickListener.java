/*
 * Click handler that opens the FAQ page through the tutorial activity's openFaq.
 */
package com.solnonix;

import android.view.View;

class TutorialFaqClickListener implements View.OnClickListener {

	final TutorialActvivity_ activity;

	TutorialFaqClickListener(TutorialActvivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFaq();
	}

}
