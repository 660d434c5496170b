/*
 * Passes each click on its view to the activity's toggleAlarm, which flips the alarm switch.
 */
package com.solnonix;

import android.view.View;

class AlarmToggleListener implements View.OnClickListener {
	
	final MainActivity_ activity;

	AlarmToggleListener(MainActivity_ delegate) {
		activity = delegate;
	}
	
	@Override
	public void onClick(View view) {
		activity.toggleAlarm();
	}
}
