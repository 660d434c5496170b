/*
 * Forwards every click on its view to toggleLowBreathAlarm on the activity given at construction,
 * ignoring the view argument.
 */
package com.solnonix;

import android.view.View;

class LowBreathAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    LowBreathAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleLowBreathAlarm();
    }
}
