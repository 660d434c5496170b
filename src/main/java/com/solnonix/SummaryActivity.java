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
 * Shows average, minimum and maximum for each measured value plus session details; the data loads
 * off the main thread.
 */
public class SummaryActivity extends Activity {
    TestManager dataManager;

    protected TextView titleText;
    protected TextView dateText;

    protected TextView spo2AverageText;
    protected TextView spo2MinText;
    protected TextView spo2MaxText;
    protected TextView pulseAverageText;
    protected TextView pulseMinText;
    protected TextView pulseMaxText;
    protected TextView piAverageText;
    protected TextView piMinText;
    protected TextView piMaxText;
    protected TextView respAverageText;
    protected TextView respMinText;
    protected TextView respMaxText;
    protected TextView tempAverageText;
    protected TextView tempMinText;
    protected TextView tempMaxText;

    protected TextView durationText;
    protected TextView startTimeText;
    protected TextView endTimeText;
    protected TextView alarmHighText;
    protected TextView alarmLowText;
    protected TextView alarmCountText;
    protected TextView eventText;
    protected TextView eventCountText;
    protected TextView resultText;

    protected TextView noteText;

    protected TextView patientText;
    protected TextView deviceText;
    protected TextView serialText;
    protected TextView versionText;
    protected TextView statusText;

    protected ProgressBar loadingBar;
    protected ScrollView summaryScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        // The manager needs the activity context, so it is created after the layout is set.
        this.dataManager = new TestManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A new load task is queued every time the screen resumes, so the statistics are refreshed
     * when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        TaskMessage taskMessage = new TaskMessage();
        taskMessage.setCallback(new SummaryStatsLoader(this));
        // The work goes to the shared task thread singleton; SummaryStatsLoader gets this activity
        // as its callback target.
        TaskThread.getInstance().submit(taskMessage);
    }

    /**
     * Logs the back click, then finishes; the animation is set after finish so it applies to the
     * closing transition.
     */
    void closeSummary() {
        MobclickAgent.onEvent(this, "click", "back button");
        this.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
