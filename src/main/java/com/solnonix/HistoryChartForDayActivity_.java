/*
 * Each setContentView overload lets the base activity set the layout first and then binds the
 * loading panel and the back, export and summary buttons against it. Every listener is handed this
 * activity.
 */
package com.solnonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Subclass that binds the day history's loading panel and wires its back, export and summary
 * buttons each time a content view is set.
 */
public final class HistoryChartForDayActivity_ extends HistoryChartForDayActivity {

    /**
     * loadingPanel becomes null if the layout has no rl_loading. A missing button only skips its
     * listener, so a layout without one of them still binds.
     */
    private void bindViews() {
        loadingPanel = (RelativeLayout) findViewById(R.id.rl_loading);
        View view = findViewById(R.id.btn_back);
        if (view != null)
            view.setOnClickListener(new HistoryBackClickListener(this));
        view = findViewById(R.id.btn_export);
        if (view != null)
            view.setOnClickListener(new HistoryExportClickListener(this));
        view = findViewById(R.id.btn_summary);
        if (view != null)
            view.setOnClickListener(new HistorySummaryClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call has to come first, because findViewById cannot reach the new layout's
        // views until it is set.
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
