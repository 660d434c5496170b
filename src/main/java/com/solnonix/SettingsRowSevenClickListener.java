package com.solnonix;

import android.view.View;

/**
 * Click handler that toggles the high stat alarm.
 */
class SettingsRowSevenClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingsRowSevenClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.toggleHighStatAlarm(); }
}
