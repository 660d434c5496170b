/*
 * Forwards every click on its view to toggleHighStatAlarm on the activity given at construction,
 * ignoring the view argument.
 */
package com.solnonix;

import android.view.View;

class HighStatAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    HighStatAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleHighStatAlarm(); }
}
