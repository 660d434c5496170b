/*
 * Passes each click on its view to the activity's openTutorial method.
 */
package com.solnonix;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
	
	final MainActivity_ activity;

	HelpClickListener(MainActivity_ delegate) {
		activity = delegate;
	}
	
	@Override
	public void onClick(View view) {
		activity.openTutorial();
	}
}
