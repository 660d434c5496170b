package com.solnonix;

import android.view.View;

/**
 * Click handler that toggles the low stat alarm.
 */
class SettingsRowThreeClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingsRowThreeClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleLowStatAlarm(); }
}
