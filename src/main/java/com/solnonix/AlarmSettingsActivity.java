/*
 * Lets the user set low and high limits for four readings (stat, pulse, PI, breath) on two-thumb
 * sliders and switch each of the eight limit alarms on or off, keeping everything in a private
 * SharedPreferences file. Each start attaches one listener per slider, then reads the saved values
 * into the sliders, buttons and labels. The listeners and the toggle methods write changes into
 * one shared editor, which is committed only in onPause. The slider, button and label fields are
 * read from onStart onward, so they must be bound by then.
 */
package com.solnonix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.solnonix.ui_unit.widget.DoubleDirectionSeekBar;
import com.umeng.analytics.MobclickAgent;

public class AlarmSettingsActivity extends Activity {

    /**
     * A button's selected state is the on/off flag that gets saved; when nothing is stored, every
     * alarm defaults to on.
     */
    protected Button highStatAlarmButton;
    protected Button lowStatAlarmButton;
    protected Button highPulseAlarmButton;
    protected Button lowPulseAlarmButton;
    protected Button highPiAlarmButton;
    protected Button lowPiAlarmButton;
    protected Button highBreathAlarmButton;
    protected Button lowBreathAlarmButton;

    protected TextView statHighText;
    protected TextView statLowText;
    protected TextView pulseLowText;
    protected TextView pulseHighText;
    protected TextView piLowText;
    protected TextView piHighText;
    protected TextView breathLowText;
    protected TextView breathHighText;

    protected DoubleDirectionSeekBar statSlider;
    protected DoubleDirectionSeekBar pulseSlider;
    protected DoubleDirectionSeekBar piSlider;
    protected DoubleDirectionSeekBar breathSlider;
    /**
     * preferences is only read, at load time, while preferencesEditor stages writes; staged writes
     * are not visible through preferences until onPause commits them.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * Package-visible so the slider listeners can stage a value; it reaches disk only through the
     * commit in onPause, so anything staged and not yet committed is not on disk.
     */
    void saveFloat(int keyRes, float val) {
        preferencesEditor.putFloat(getString(keyRes), val);
    }

    private void saveBoolean(int keyRes, boolean val) {
        preferencesEditor.putBoolean(getString(keyRes), val);
    }

    /**
     * Fills the sliders from stored floats and the buttons from stored booleans, then rewrites all
     * eight labels from the sliders, so the labels match even when a default was used.
     */
    private void loadSavedThresholds() {

        // getFloat and getBoolean throw ClassCastException when a key holds a value of another
        // type; the catch below then applies the fixed defaults listed there.
        try {
            statSlider.setLowValue(preferences.getFloat(getString(R.string.saved_low_stat), 94f));
            statSlider.setHighValue(preferences.getFloat(getString(R.string.saved_high_stat), 100f));
            statSlider.updateThumbs();

            pulseSlider.setLowValue(preferences.getFloat(getString(R.string.saved_low_pulse), 60f));
            pulseSlider.setHighValue(preferences.getFloat(getString(R.string.saved_high_pulse), 100f));
            pulseSlider.updateThumbs();

            // PI limits are fractional (default 0.3 to 10), unlike the whole-number limits of the
            // other sliders, so their labels are formatted with one decimal below.
            piSlider.setLowValue(preferences.getFloat(getString(R.string.saved_low_pi), .3f));
            piSlider.setHighValue(preferences.getFloat(getString(R.string.saved_high_pi), 10f));
            piSlider.updateThumbs();

            breathSlider.setLowValue(preferences.getFloat(getString(R.string.saved_low_breath), 12f));
            breathSlider.setHighValue(preferences.getFloat(getString(R.string.saved_high_breath), 24f));
            breathSlider.updateThumbs();

            highStatAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_high_stat), true));
            lowStatAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_low_stat), true));
            highPulseAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_high_pulse), true));
            lowPulseAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_low_pulse), true));
            highPiAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_high_pi), true));
            lowPiAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_low_pi), true));
            highBreathAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_high_breath), true));
            lowBreathAlarmButton.setSelected(preferences.getBoolean(getString(R.string.saved_alarm_low_breath), true));


        } catch (Exception ex) {
            statSlider.setLowValue(94f);
            statSlider.setHighValue(100f);
            statSlider.updateThumbs();
            pulseSlider.setLowValue(60f);
            pulseSlider.setHighValue(100f);
            pulseSlider.updateThumbs();
            highStatAlarmButton.setSelected(true);
            lowStatAlarmButton.setSelected(true);
            highPulseAlarmButton.setSelected(true);
            lowPulseAlarmButton.setSelected(true);
            highPiAlarmButton.setSelected(true);
            lowPiAlarmButton.setSelected(true);
            highBreathAlarmButton.setSelected(true);
            lowBreathAlarmButton.setSelected(true);
        }



        // Math.round gives the nearest whole number with halves rounding up, so a stored 94.5
        // shows as 95 while the slider keeps 94.5.
        statLowText.setText(String.valueOf(Math.round(statSlider.getLowValue())));
        statHighText.setText(String.valueOf(Math.round(statSlider.getHighValue())));
        pulseLowText.setText(String.valueOf(Math.round(pulseSlider.getLowValue())));
        pulseHighText.setText(String.valueOf(Math.round(pulseSlider.getHighValue())));
        // %.1f uses the default locale, so 0.34 shows as 0.3, and in some locales the decimal
        // separator is a comma.
        piLowText.setText(String.format("%.1f", piSlider.getLowValue()));
        piHighText.setText(String.format("%.1f", piSlider.getHighValue()));
        breathLowText.setText(String.valueOf(Math.round(breathSlider.getLowValue())));
        breathHighText.setText(String.valueOf(Math.round(breathSlider.getHighValue())));
    }

    /**
     * Each call builds fresh listener objects, so their throttle timestamps start at zero again on
     * every onStart.
     */
    private void attachSliderListeners() {
        statSlider.setOnValueChangeListener(new StatSliderListener(this));
        pulseSlider.setOnValueChangeListener(new PulseSliderListener(this));
        piSlider.setOnValueChangeListener(new PiSliderListener(this));
        breathSlider.setOnValueChangeListener(new BreathSliderListener(this));
    }

    /**
     * Flips the button's selected state and stages the new state under its key; the other seven
     * toggles follow the same pattern, each with its own button and key.
     */
    void toggleHighStatAlarm() {
        highStatAlarmButton.setSelected(!highStatAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_high_stat, highStatAlarmButton.isSelected());
    }

    void toggleLowStatAlarm() {
        lowStatAlarmButton.setSelected(!lowStatAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_low_stat, lowStatAlarmButton.isSelected());
    }

    void toggleHighPulseAlarm() {
        highPulseAlarmButton.setSelected(!highPulseAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_high_pulse, highPulseAlarmButton.isSelected());
    }

    void toggleLowPulseAlarm() {
        lowPulseAlarmButton.setSelected(!lowPulseAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_low_pulse, lowPulseAlarmButton.isSelected());
    }

    void toggleHighPiAlarm() {
        highPiAlarmButton.setSelected(!highPiAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_high_pi, highPiAlarmButton.isSelected());
    }

    void toggleLowPiAlarm() {
        lowPiAlarmButton.setSelected(!lowPiAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_low_pi, lowPiAlarmButton.isSelected());
    }

    void toggleHighBreathAlarm() {
        highBreathAlarmButton.setSelected(!highBreathAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_high_breath, highBreathAlarmButton.isSelected());
    }

    void toggleLowBreathAlarm() {
        lowBreathAlarmButton.setSelected(!lowBreathAlarmButton.isSelected());
        saveBoolean(R.string.saved_alarm_low_breath, lowBreathAlarmButton.isSelected());
    }

    /**
     * Starts the main activity without finishing this one, sets the slide animation right after
     * startActivity as Android requires, and logs a back-button click event.
     */
    void openMainActivity() {
        startActivity(new Intent(this, MainActivity_.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        MobclickAgent.onEvent(this, "click", "back button");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor is created once here and reused for every save, so all staged slider and
        // button changes go out together in one commit.
        preferences = getSharedPreferences(getString(R.string.reference_file_key), MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        MobclickAgent.onError(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against the editor not having been set; commit writes synchronously, and its
        // boolean success result is ignored.
        if(preferencesEditor!=null) {
            preferencesEditor.commit();
        }

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {

        // Listeners are attached before values are loaded. onPause always runs before a later
        // onStart, so each reload sees the values committed there.
        attachSliderListeners();
        loadSavedThresholds();
        super.onStart();
    }
}
