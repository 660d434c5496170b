package com.solnonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Subclass that binds the summary's value fields, loading bar and scroll view, and wires the back
 * button, each time a content view is set. Each field is bound to the view that shows the value
 * SummaryStatsLoader writes into it.
 */
public final class SummaryActivity_ extends SummaryActivity {

    private TextView text(int id) {
        return (TextView) findViewById(id);
    }

    private void bindViews() {
        titleText = text(R.id.tv_spo2_events);
        dateText = text(R.id.tv_pr_events);
        spo2AverageText = text(R.id.tv_spo2_event_time);
        spo2MinText = text(R.id.tv_pr_event_time);
        spo2MaxText = text(R.id.tv_spo2_event_duration);
        pulseAverageText = text(R.id.tv_pr_event_duration);
        pulseMinText = text(R.id.tv_spo2_index);
        pulseMaxText = text(R.id.tv_pr_index);
        piAverageText = text(R.id.tv_spo2_artifact);
        piMinText = text(R.id.tv_pr_artifact);
        piMaxText = text(R.id.tv_spo2_adjusted_index);
        respAverageText = text(R.id.tv_pr_adjusted_index);
        respMinText = text(R.id.tv_basal_spo2);
        respMaxText = text(R.id.tv_time_below_88);
        tempAverageText = text(R.id.tv_events_below_88);
        tempMinText = text(R.id.tv_minimum_spo2);
        tempMaxText = text(R.id.tv_avg_low_spo2);
        durationText = text(R.id.tv_avg_low_spo2_below_88);
        startTimeText = text(R.id.tv_avg_pulse_rate);
        endTimeText = text(R.id.tv_low_pulse_rate);
        noteText = text(R.id.tv_level_99_95);
        patientText = text(R.id.tv_level_94_90);
        deviceText = text(R.id.tv_level_89_85);
        serialText = text(R.id.tv_level_84_80);
        versionText = text(R.id.tv_level_79_75);
        statusText = text(R.id.tv_level_74_70);
        alarmCountText = text(R.id.tv_below_100);
        alarmLowText = text(R.id.tv_below_95);
        alarmHighText = text(R.id.tv_below_90);
        eventCountText = text(R.id.tv_below_85);
        eventText = text(R.id.tv_below_80);
        resultText = text(R.id.tv_below_75);
        loadingBar = (ProgressBar) findViewById(R.id.pb_summary);
        summaryScroll = (ScrollView) findViewById(R.id.sv_summary);
        View view = findViewById(R.id.btn_back);
        if (view != null)
            view.setOnClickListener(new SummaryClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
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
