package com.solnonix;

import android.view.View;

/**
 * Click handler that toggles the low breath alarm.
 */
class SettingsRowNineClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingsRowNineClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleLowBreathAlarm();
    }
}
