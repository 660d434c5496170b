/*
 * Builds each screen directly under Robolectric instead of reaching it from the main screen. It
 * covers the drag and staging on the settings slider, the tutorial pages, the day history charts
 * and CSV export built from TestManager records, and the two-page load of the web chart. Work that
 * posts back to the main thread is waited on with waitFor, which alternates short sleeps with
 * idling the main looper. Started activities are not launched; the tests read the next started
 * Intent from the shadow and build the target activity from it where needed.
 */
package com.solnonix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonix.manager.TestManager;
import com.solnonix.ui_unit.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens reached from the main screen's buttons: alarm settings, tutorial, day history with
 * export, and the web chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Records and preferences are written and read through this application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds, for background tasks that post back. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep and a looper idle, about five seconds, pass before the
        // final assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void alarmSettingsStageOnReleaseAndCommitOnLeaving() {
        // setup runs create, start and resume, so the limits are already in the views. With
        // nothing saved, the high pulse label shows 100.
        ActivityController<SettingActivity_> controller = Robolectric.buildActivity(SettingActivity_.class).setup();
        SettingActivity_ screen = controller.get();
        assertEquals("100", screen.pulseHighText.getText().toString());

        // The position of the thumb at 100 is kept so it can be compared after the value is set
        // back.
        View highThumb = screen.pulseSlider.findViewById(ViewIds.tv_high_value);
        float atHundred = highThumb.getX();

        // a drag from the middle moves the high thumb (nearer than the low one at 60)
        float x = screen.pulseSlider.getWidth() / 2f;
        // Down, move and up all happen at the same point. The high value that results appears
        // rounded in the label.
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            screen.pulseSlider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
        }
        float high = screen.pulseSlider.getHighValue();
        assertTrue(high > 100);
        assertEquals(String.valueOf(Math.round(high)), screen.pulseHighText.getText().toString());

        // The click turns low PI off. The change is only staged in the view until the screen
        // pauses.
        screen.findViewById(R.id.btn_alarm_low_pi).performClick();
        assertFalse(screen.lowPiAlarmButton.isSelected());

        SharedPreferences preferences = app.getSharedPreferences(app.getString(R.string.reference_file_key), Context.MODE_PRIVATE);
        // Nothing is saved before pause. Pausing writes both the dragged high pulse value and the
        // low PI toggle.
        assertFalse(preferences.contains(app.getString(R.string.saved_high_pulse)));
        controller.pause();
        assertEquals(high, preferences.getFloat(app.getString(R.string.saved_high_pulse), 0), 0);
        assertFalse(preferences.getBoolean(app.getString(R.string.saved_alarm_low_pi), true));
        // a value set after the drag places its thumb, as loading the saved limits does
        screen.pulseSlider.setHighValue(100f);
        // updateThumbs re-places the thumbs after a value set in code. The high thumb has to land
        // within half a pixel of where it sat at 100.
        screen.pulseSlider.updateThumbs();
        assertEquals(atHundred, highThumb.getX(), 0.5f);

        screen.findViewById(R.id.btn_back).performClick();
        // Back starts MainActivity_, checked by class name, rather than only finishing.
        assertEquals(MainActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tutorialButtonsOpenTheirPagesAndClose() {
        TutorialActvivity_ tutorial = Robolectric.buildActivity(TutorialActvivity_.class).setup().get();
        // Each row holds the button id, the expected dialog title and the asset file name; a file
        // name can differ from its title, as unitspecs does.
        Object[][] pages = {
                { R.id.btn_user_guide, "User Guide", "user_guide" }, { R.id.btn_faq, "F.A.Q", "faq" },
                { R.id.btn_intended_use, "Intented Use", "intended_use" }, { R.id.btn_unit_specs, "Unit Specs", "unitspecs" },
                { R.id.btn_warranty, "Warranty", "warranty" } };
        for (Object[] page : pages) {
            tutorial.findViewById((Integer) page[0]).performClick();
            Intent intent = shadowOf(tutorial).getNextStartedActivity();
            // The detail dialog is built from the Intent the button started, so its title and URL
            // come from what the button put in that Intent.
            TutorialDetailDialogActvivity_ detail = Robolectric.buildActivity(TutorialDetailDialogActvivity_.class, intent).setup().get();
            assertEquals(page[1], ((TextView) detail.findViewById(R.id.tv_tutorial_title)).getText().toString());
            assertEquals("file:///android_asset/" + page[2] + ".html", shadowOf(detail.webView).getLastLoadedUrl());
            detail.findViewById(R.id.tv_close).performClick();
            // tv_close finishes the dialog; later, back finishes the tutorial.
            assertTrue(detail.isFinishing());
        }
        tutorial.findViewById(R.id.btn_back).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void dayHistoryChartsTheSavedSamples() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {
            // Ten samples one second apart, ending one second before now, each with SpO2 96 and a
            // pulse from 70 to 79.
            new TestManager(app).recordSample(now - (10 - i) * 1000L, 96, 70 + i);
        }
        HistoryChartForDayActivity_ history = Robolectric.buildActivity(HistoryChartForDayActivity_.class).setup().get();
        LinearLayout charts = (LinearLayout) history.findViewById(R.id.rl_chart);
        // The charts are added later through the main looper, so the test waits for both children.
        // Pulse must come first, then SpO2, with the loading panel hidden.
        waitFor(() -> charts.getChildCount() == 2);
        assertEquals(View.GONE, history.loadingPanel.getVisibility());
        assertTrue(charts.getChildAt(0) == history.pulseChartView && charts.getChildAt(1) == history.spo2ChartView);
    }

    @Test
    public void exportSendsTheLastDayAsCsv() throws Exception {
        TestManager manager = new TestManager(app);
        long now = System.currentTimeMillis();
        manager.recordSample(now - 3000, 97, 61);
        // The -1/-1 sample and the one from 48 hours back must both be left out of the CSV. Only
        // the 97/61 sample is expected.
        manager.recordSample(now - 2000, -1, -1);
        manager.recordSample(now - 48 * 3600 * 1000L, 95, 62);
        HistoryChartForDayActivity_ history = Robolectric.buildActivity(HistoryChartForDayActivity_.class).setup().get();

        history.findViewById(R.id.btn_export).performClick();
        Intent send = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String today = android.text.format.DateFormat.getLongDateFormat(history).format(new Date());
        assertEquals(app.getString(R.string.email_subject, today), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject and the body both carry today's date in this context's long date format.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(today + ", attached as CSV."));
        // The attachment is read from the file path of the EXTRA_STREAM Uri.
        List<String> lines = Files.readAllLines(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath());
        assertEquals("time,heart_rate,spo2", lines.get(0));
        // Rows put heart rate before SpO2, matching the header, so the kept sample shows as
        // ,61,97.
        assertTrue(lines.stream().anyMatch(line -> line.contains(",61,97")));
        assertFalse(lines.stream().anyMatch(line -> line.contains(",-1,") || line.contains(",62,")));
    }

    @Test
    public void webChartShowsBothChartsOnceBothPagesFinished() {
        HistoryChartActivity chart = Robolectric.buildActivity(HistoryChartActivity.class).setup().get();
        // setup loads chart.html into both web views. They stay hidden until both report that they
        // have finished.
        assertEquals("file:///android_asset/chart.html", shadowOf(chart.spo2WebView).getLastLoadedUrl());

        // With only the pulse page finished, the SpO2 view is still invisible, so neither chart
        // shows on its own.
        shadowOf(chart.pulseRateWebView).getWebViewClient().onPageFinished(chart.pulseRateWebView, "file:///android_asset/chart.html");
        assertEquals(View.INVISIBLE, chart.spo2WebView.getVisibility());
        shadowOf(chart.spo2WebView).getWebViewClient().onPageFinished(chart.spo2WebView, "file:///android_asset/chart.html");

        assertEquals(View.VISIBLE, chart.pulseRateWebView.getVisibility());
        assertEquals(View.VISIBLE, chart.spo2WebView.getVisibility());
        // Once both pages have finished, each view gets a javascript: URL that calls drawChart
        // with its own data and the shared options.
        assertEquals("javascript:drawChart([" + chart.pulseData + "]," + chart.chartOptions + ")", shadowOf(chart.pulseRateWebView).getLastLoadedUrl());
        assertEquals("javascript:drawChart([" + chart.spo2Data + "]," + chart.chartOptions + ")", shadowOf(chart.spo2WebView).getLastLoadedUrl());
    }
}
