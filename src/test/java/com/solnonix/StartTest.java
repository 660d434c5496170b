/*
 * Starts the app from its manifest launcher through Host and checks that the main screen opens
 * with every monitor empty. Also stores ten minutes of samples through TestManager and checks the
 * figures that SummaryActivity_ shows once loading ends.
 */
package com.solnonix;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.solnonix.manager.TestManager;
import com.solnonix.widget.ParamMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start from its launcher, and the summary computed by the native SummaryHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheMainScreenWithEmptyMonitors() throws Exception {
        Host host = new Host();
        // The launcher screen hands over to the main activity, and Host starts that activity while
        // it steps the clock.
        assertTrue(host.launch() instanceof LoadActivity_);
        host.step(100);
        MainActivity_ main = (MainActivity_) host.current();
        for (ParamMonitor monitor : new ParamMonitor[] { main.spo2Monitor, main.pulseMonitor, main.piMonitor, main.breathMonitor }) {
            assertEquals("--", ((TextView) monitor.findViewById(R.id.tvContent)).getText().toString());
        }
        // Host destroys a finishing activity only when it steps, which is why the final `step`
        // follows `finish`.
        main.finish();
        host.step(100);
    }

    @Test
    public void summaryShowsTheStatisticsOfTheSavedSamples() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestManager manager = new TestManager(app);
        // Starting ten minutes back keeps all 600 one-second samples in the past.
        long start = System.currentTimeMillis() - 600 * 1000L;
        // ten minutes at 96 % and 70 bpm with one 20 s desaturation to 88 %
        for (int i = 0; i < 600; i++) {
            // Samples 300 to 319 are 20 one-second samples at 88, and the other 580 are at 96.
            manager.recordSample(start + i * 1000L, i >= 300 && i < 320 ? 88 : 96, 70);
        }
        SummaryActivity_ summary = Robolectric.buildActivity(SummaryActivity_.class).setup().get();
        ScreensTest.waitFor(() -> summary.loadingBar.getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, summary.summaryScroll.getVisibility());
        // One 20 s desaturation makes one event of 20.0 s; the pulse is steady, so there are no
        // pulse events.
        assertEquals("1", summary.spo2EventsText.getText().toString());
        assertEquals("0", summary.prEventsText.getText().toString());
        assertEquals("20.0", summary.spo2EventDurationText.getText().toString());
        // Below 90 is 20 of 600 s, which is 3.33 % and shown as "3.3".
        assertEquals("3.3", summary.below90Text.getText().toString());
        assertEquals("580.0", summary.level99To95Text.getText().toString());
        assertEquals("20.0", summary.level89To85Text.getText().toString());
    }
}
