package com.solnonix;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.solnonix.ui_unit.widget.GraphDraw;
import com.solnonix.ui_unit.widget.HeartProcessBar;
import com.solnonix.widget.ParamMonitor;

/**
 * Subclass that sets the audio service before the main screen is created, and binds the screen's
 * views and buttons each time a content view is set.
 */
public final class MainActivity_ extends MainActivity {

    /**
     * MainActivity.onCreate reads audioManager, so it is set before super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        super.onCreate(savedInstanceState);
    }

    /**
     * The view fields are null until a layout holding them is set; a missing button is skipped.
     */
    private void bindViews() {
        // A cast throws ClassCastException if the layout puts a different view type under the id.
        // A missing id leaves the field null.
        alarmSwitch = (Button) findViewById(R.id.btn_alarm_switch);
        pulseMonitor = (ParamMonitor) findViewById(R.id.pm_pulse);
        spo2Monitor = (ParamMonitor) findViewById(R.id.pm_spo2);
        breathMonitor = (ParamMonitor) findViewById(R.id.pm_breath);
        piMonitor = (ParamMonitor) findViewById(R.id.pm_pi);
        heartButton = (Button) findViewById(R.id.btn_heart);
        graphDraw = (GraphDraw) findViewById(R.id.graph_draw);
        tipImage = (ImageView) findViewById(R.id.iv_tip);
        heartBar = (HeartProcessBar) findViewById(R.id.heart_bar);
        // One View variable is reused for the three buttons that are only wired and not kept.
        View view = findViewById(R.id.btn_help);
        if (view != null)
            view.setOnClickListener(new HelpClickListener(this));
        view = findViewById(R.id.btn_history);
        if (view != null)
            view.setOnClickListener(new HistoryClickListener(this));
        view = findViewById(R.id.btn_settings);
        if (view != null)
            view.setOnClickListener(new SettingsClickListener(this));
        // alarmSwitch is kept as a field and also wired, so the field itself is null-checked.
        if (alarmSwitch != null)
            alarmSwitch.setOnClickListener(new AlarmToggleListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding runs after the super call because the views exist only once the layout is set.
        // All three overloads rebind, so any way of setting content refreshes the fields.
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
