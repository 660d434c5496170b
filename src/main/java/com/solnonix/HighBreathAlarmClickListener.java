/*
 * Forwards every click on its view to toggleHighBreathAlarm on the activity given at construction,
 * ignoring the view argument.
 */
package com.solnonix;

import android.view.View;

class HighBreathAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    HighBreathAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleHighBreathAlarm();
    }
}
