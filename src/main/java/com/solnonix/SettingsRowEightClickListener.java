package com.solnonix;

import android.view.View;

/**
 * Click handler that toggles the low pi alarm.
 */
class SettingsRowEightClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingsRowEightClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleLowPiAlarm(); }
}
