/*
 * Click handler that opens the unit-specs page through the tutorial activity's openUnitSpecs.
 */
package com.solnonix;

import android.view.View;

class TutorialUnitSpecsClickListener implements View.OnClickListener {

	final TutorialActvivity_ activity;

	TutorialUnitSpecsClickListener(TutorialActvivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openUnitSpecs();
	}

}
