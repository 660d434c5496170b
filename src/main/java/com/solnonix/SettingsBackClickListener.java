/*
 * Forwards every click on its view to openMainActivity on the activity given at construction,
 * ignoring the view argument.
 */
package com.solnonix;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingActivity_ activity;

    SettingsBackClickListener(SettingActivity_ activity){
        this.activity = activity;
    }

    public void onClick(View v) { activity.openMainActivity(); }
}
