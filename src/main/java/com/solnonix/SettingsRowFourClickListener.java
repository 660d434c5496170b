package com.solnonix;

import android.view.View;

/**
 * Click handler that toggles the high pi alarm.
 */
class SettingsRowFourClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingsRowFourClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleHighPiAlarm(); }
}
