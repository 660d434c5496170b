/*
 * Forwards every click on its view to toggleHighPiAlarm on the activity given at construction; the
 * view is ignored.
 */
package com.solnonix;

import android.view.View;

class HighPiAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    HighPiAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleHighPiAlarm(); }
}
