/*
 * Forwards every click on its view to toggleHighPulseAlarm on the activity given at construction,
 * ignoring the view argument.
 */
package com.solnonix;

import android.view.View;

class HighPulseAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    HighPulseAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleHighPulseAlarm(); }
}
