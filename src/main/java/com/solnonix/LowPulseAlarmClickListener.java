/*
 * Forwards every click on its view to toggleLowPulseAlarm on the activity given at construction,
 * ignoring the view argument.
 */
package com.solnonix;

import android.view.View;

class LowPulseAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    LowPulseAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleLowPulseAlarm(); }
}
