/*
 * Click handler that opens the warranty page through the tutorial activity's openWarranty.
 */
package com.solnonix;

import android.view.View;

class TutorialWarrantyClickListener implements View.OnClickListener {

	final TutorialActvivity_ activity;

	TutorialWarrantyClickListener(TutorialActvivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openWarranty();
	}

}
