/*
 * After every setContentView overload has let the base activity set the layout, thirty-two text
 * fields, the loading bar and the scroll view are rebound to the views in it. The back button then
 * gets a freshly built listener tied to this activity. The text helper casts the result of
 * findViewById to TextView. A missing id therefore gives a null field, and a view of another type
 * at that id throws ClassCastException.
 */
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

    /**
     * A null from findViewById passes through the cast unchanged, so an absent id leaves the field
     * null instead of failing here.
     */
    private TextView text(int id) {
        return (TextView) findViewById(id);
    }

    /**
     * This runs after each layout change so the fields never keep pointing at views from an
     * earlier layout.
     */
    private void bindViews() {
        spo2EventsText = text(R.id.tv_spo2_events);
        prEventsText = text(R.id.tv_pr_events);
        spo2EventTimeText = text(R.id.tv_spo2_event_time);
        prEventTimeText = text(R.id.tv_pr_event_time);
        spo2EventDurationText = text(R.id.tv_spo2_event_duration);
        prEventDurationText = text(R.id.tv_pr_event_duration);
        spo2IndexText = text(R.id.tv_spo2_index);
        prIndexText = text(R.id.tv_pr_index);
        spo2ArtifactText = text(R.id.tv_spo2_artifact);
        prArtifactText = text(R.id.tv_pr_artifact);
        spo2AdjustedIndexText = text(R.id.tv_spo2_adjusted_index);
        prAdjustedIndexText = text(R.id.tv_pr_adjusted_index);
        basalSpo2Text = text(R.id.tv_basal_spo2);
        timeBelow88Text = text(R.id.tv_time_below_88);
        eventsBelow88Text = text(R.id.tv_events_below_88);
        minimumSpo2Text = text(R.id.tv_minimum_spo2);
        avgLowSpo2Text = text(R.id.tv_avg_low_spo2);
        avgLowSpo2Below88Text = text(R.id.tv_avg_low_spo2_below_88);
        avgPulseRateText = text(R.id.tv_avg_pulse_rate);
        lowPulseRateText = text(R.id.tv_low_pulse_rate);
        // The level fields cover five-point bands from 99–95 down to 74–70. The below fields cover
        // thresholds from 100 down to 75 in steps of five. Each field is bound to the id with the
        // same bounds.
        level99To95Text = text(R.id.tv_level_99_95);
        level94To90Text = text(R.id.tv_level_94_90);
        level89To85Text = text(R.id.tv_level_89_85);
        level84To80Text = text(R.id.tv_level_84_80);
        level79To75Text = text(R.id.tv_level_79_75);
        level74To70Text = text(R.id.tv_level_74_70);
        below100Text = text(R.id.tv_below_100);
        below95Text = text(R.id.tv_below_95);
        below90Text = text(R.id.tv_below_90);
        below85Text = text(R.id.tv_below_85);
        below80Text = text(R.id.tv_below_80);
        below75Text = text(R.id.tv_below_75);
        loadingBar = (ProgressBar) findViewById(R.id.pb_summary);
        summaryScroll = (ScrollView) findViewById(R.id.sv_summary);
        View view = findViewById(R.id.btn_back);
        if (view != null)
            view.setOnClickListener(new SummaryClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call comes first so that findViewById can see the new layout.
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
