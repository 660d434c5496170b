/*
 * Each onResume builds a TaskMessage whose callback is a new SummaryStatsLoader holding this
 * activity, and submits it to the single TaskThread instance. The figures are therefore fetched
 * again every time the screen returns to the front, not only when it is created. The loader
 * receives the activity, whose package-visible fields give it dataManager and the text, progress
 * and scroll views.
 */
package com.solnonix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnonix.data.TaskMessage;
import com.solnonix.data.TaskThread;
import com.solnonix.manager.TestManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the summary statistics of the stored SpO2 and pulse readings, one field each; the data
 * loads off the main thread.
 */
public class SummaryActivity extends Activity {
    TestManager dataManager;

    protected TextView spo2EventsText;
    protected TextView prEventsText;

    protected TextView spo2EventTimeText;
    protected TextView prEventTimeText;
    protected TextView spo2EventDurationText;
    protected TextView prEventDurationText;
    protected TextView spo2IndexText;
    protected TextView prIndexText;
    protected TextView spo2ArtifactText;
    protected TextView prArtifactText;
    protected TextView spo2AdjustedIndexText;
    protected TextView prAdjustedIndexText;
    protected TextView basalSpo2Text;
    protected TextView timeBelow88Text;
    protected TextView eventsBelow88Text;
    protected TextView minimumSpo2Text;
    protected TextView avgLowSpo2Text;

    protected TextView avgLowSpo2Below88Text;
    protected TextView avgPulseRateText;
    protected TextView lowPulseRateText;
    protected TextView below90Text;
    protected TextView below95Text;
    protected TextView below100Text;
    protected TextView below80Text;
    protected TextView below85Text;
    protected TextView below75Text;

    protected TextView level99To95Text;

    protected TextView level94To90Text;
    protected TextView level89To85Text;
    protected TextView level84To80Text;
    protected TextView level79To75Text;
    protected TextView level74To70Text;

    protected ProgressBar loadingBar;
    protected ScrollView summaryScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        // Created after the layout is set and before any onResume, so the first submitted loader
        // can already use it.
        this.dataManager = new TestManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh message and loader are built on every resume rather than reused, so two quick
        // resumes submit two separate tasks.
        TaskMessage taskMessage = new TaskMessage();
        taskMessage.setCallback(new SummaryStatsLoader(this));
        TaskThread.getInstance().submit(taskMessage);
    }

    void closeSummary() {
        MobclickAgent.onEvent(this, "click", "back button");
        // overridePendingTransition must come straight after finish for Android to apply the slide
        // animation to this exit.
        this.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
