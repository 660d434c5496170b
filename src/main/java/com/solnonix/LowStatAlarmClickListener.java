/*
 * Forwards every click on its view to toggleLowStatAlarm on the activity given at construction,
 * ignoring the view argument.
 */
package com.solnonix;

import android.view.View;

class LowStatAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    LowStatAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleLowStatAlarm(); }
}
