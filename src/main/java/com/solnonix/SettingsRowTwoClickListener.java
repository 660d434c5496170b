package com.solnonix;

import android.view.View;

/**
 * Click handler that toggles the low pulse alarm.
 */
class SettingsRowTwoClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingsRowTwoClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleLowPulseAlarm(); }
}
