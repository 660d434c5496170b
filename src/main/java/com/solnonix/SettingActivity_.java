/*
 * Sets the alarm settings layout right after the base onCreate. Every setContentView overload then
 * looks up the eight alarm toggle buttons, the eight limit labels and the four two-thumb sliders,
 * and wires a click listener to each toggle and to the back button. Fields are assigned with a
 * plain cast, so a layout without one of these ids leaves that field null, while listen quietly
 * skips a missing view. Each listener is constructed with this activity, and the view fields are
 * re-found every time the layout changes.
 */
package com.solnonix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solnonix.ui_unit.widget.DoubleDirectionSeekBar;

/**
 * Subclass that gives the alarm settings screen its layout, binds the sliders, labels and toggles,
 * and wires the toggles and the back button to their listeners.
 */
public final class SettingActivity_ extends AlarmSettingsActivity {

    /**
     * AlarmSettingsActivity sets no layout; it is set here, before onStart fills the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs before any view is bound. The setContentView call below goes
        // through the override in this class, so it binds the fields as well.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    /**
     * Assigns twenty view fields by id, then wires nine listeners: the eight toggles and the back
     * button. It runs on each content change because the views found belong to the layout that is
     * current at that moment.
     */
    private void bindViews() {
        highStatAlarmButton = (Button) findViewById(R.id.btn_alarm_high_stat);
        lowStatAlarmButton = (Button) findViewById(R.id.btn_alarm_low_stat);
        highPulseAlarmButton = (Button) findViewById(R.id.btn_alarm_high_pulse);
        lowPulseAlarmButton = (Button) findViewById(R.id.btn_alarm_low_pulse);
        highPiAlarmButton = (Button) findViewById(R.id.btn_alarm_high_pi);
        lowPiAlarmButton = (Button) findViewById(R.id.btn_alarm_low_pi);
        highBreathAlarmButton = (Button) findViewById(R.id.btn_alarm_high_breath);
        lowBreathAlarmButton = (Button) findViewById(R.id.btn_alarm_low_breath);
        statHighText = (TextView) findViewById(R.id.tv_stat_high);
        statLowText = (TextView) findViewById(R.id.tv_stat_low);
        pulseLowText = (TextView) findViewById(R.id.tv_pulse_low);
        pulseHighText = (TextView) findViewById(R.id.tv_pulse_high);
        piLowText = (TextView) findViewById(R.id.tv_pi_low);
        piHighText = (TextView) findViewById(R.id.tv_pi_high);
        breathLowText = (TextView) findViewById(R.id.tv_breath_low);
        breathHighText = (TextView) findViewById(R.id.tv_breath_high);
        statSlider = (DoubleDirectionSeekBar) findViewById(R.id.sb_stat);
        pulseSlider = (DoubleDirectionSeekBar) findViewById(R.id.sb_pulse);
        piSlider = (DoubleDirectionSeekBar) findViewById(R.id.sb_pi);
        breathSlider = (DoubleDirectionSeekBar) findViewById(R.id.sb_breath);
        // The order of these calls does not matter, because each sets the listener of a different
        // id. Calling bindViews again replaces the earlier listener on each view.
        listen(R.id.btn_alarm_high_breath, new HighBreathAlarmClickListener(this));
        listen(R.id.btn_alarm_low_pulse, new LowPulseAlarmClickListener(this));
        listen(R.id.btn_alarm_low_stat, new LowStatAlarmClickListener(this));
        listen(R.id.btn_alarm_high_pi, new HighPiAlarmClickListener(this));
        listen(R.id.btn_back, new SettingsBackClickListener(this));
        listen(R.id.btn_alarm_high_pulse, new HighPulseAlarmClickListener(this));
        listen(R.id.btn_alarm_high_stat, new HighStatAlarmClickListener(this));
        listen(R.id.btn_alarm_low_pi, new LowPiAlarmClickListener(this));
        listen(R.id.btn_alarm_low_breath, new LowBreathAlarmClickListener(this));
    }

    /**
     * Binds the listener only if the layout holds the view.
     */
    private void listen(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null)
            view.setOnClickListener(listener);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call comes first so that the views of the new layout can be found.
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }
}
