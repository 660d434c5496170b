/*
 * Forwards every click on its view to toggleLowPiAlarm on the activity given at construction; the
 * view is ignored.
 */
package com.solnonix;

import android.view.View;

class LowPiAlarmClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    LowPiAlarmClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleLowPiAlarm(); }
}
