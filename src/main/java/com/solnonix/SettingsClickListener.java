/*
 * Passes each click on its view to the activity's openSettings, which opens the settings screen.
 */
package com.solnonix;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	
	final MainActivity_ activity;

	SettingsClickListener(MainActivity_ delegate) {
		activity = delegate;
	}
	
	@Override
	public void onClick(View view) {
		activity.openSettings();
	}
}
