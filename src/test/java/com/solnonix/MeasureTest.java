/*
 * Drives the main screen with a plugged Probe while stepping the Host. A test waits until the
 * monitors show readings, then checks the stored frequency, the displayed values, the tip image
 * and the alarms. After unplugging, it checks that the music volume matches its value from before
 * plugging. The last test swaps in a CommunicationManager subclass that only counts READ_ID
 * requests, so the retry count of ScanResultListener is checked without any audio running.
 */
package com.solnonix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.lib.audiocommunicate.CommandType;
import com.lib.audiocommunicate.CommunicationManager;
import com.lib.audiocommunicate.ResultCode;
import com.solnonix.manager.TestManager;
import com.solnonix.ui_unit.widget.BarStatus;
import com.solnonix.widget.ParamMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live measuring and alarms with the probe stand-in plugged into the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest extends ProbeRun {

    /**
     * Reads the text of a child view of a ParamMonitor, such as tvContent for the value or tvAlarm
     * for the alarm label.
     */
    static String text(ParamMonitor monitor, int id) {
        return ((TextView) monitor.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the drawable resource the tip image was created from, which lets the
     * test tell insert_finger from insert_probe.
     */
    private int tip() {
        return shadowOf(main.tipImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pluggedProbeIsScannedIdentifiedAndMeasured() throws Exception {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The volume is saved before plugging so it can be compared after unplugging.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        probe.plug(main);
        // Waits up to 40 seconds for the pulse value to change from "--", then steps 2000 more so
        // the readings settle.
        stepUntil(40, () -> !text(main.pulseMonitor, R.id.tvContent).equals("--"));
        host.step(2000);

        int frequency = (Integer) main.settingsStore.getValue("CONFIG_LAST_FREQUENCE", 0);
        assertTrue(frequency >= 13000 && frequency < 18000);
        assertEquals(95, Float.parseFloat(text(main.spo2Monitor, R.id.tvContent)), 2);
        assertEquals(72, Float.parseFloat(text(main.pulseMonitor, R.id.tvContent)), 4);
        assertEquals(15, Float.parseFloat(text(main.breathMonitor, R.id.tvContent)), 2);
        assertEquals(View.GONE, main.tipImage.getVisibility());
        assertEquals(BarStatus.running, main.heartBar.getStatus());
        // Drawing heartBar onto a small bitmap checks that it can paint in its running state
        // without throwing.
        main.heartBar.draw(new Canvas(Bitmap.createBitmap(20, 200, Bitmap.Config.ARGB_8888)));
        // Measuring must have stored at least one record that TestManager reads back.
        assertTrue(new TestManager(main).getAll().size() > 0);

        // Once the finger is removed, the tip must switch to insert_finger within five seconds and
        // the SpO2 value must fall back to "--".
        probe.setFinger(false);
        stepUntil(5, () -> main.tipImage.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.insert_finger, tip());
        assertEquals("--", text(main.spo2Monitor, R.id.tvContent));

        probe.unplug(main);
        host.step(200);
        assertEquals(R.drawable.insert_probe, tip());
        // Unplugging must stop the communicator and leave the music volume as it was before
        // plugging.
        assertFalse(main.communicator.isStarted());
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void pulseAboveTheSavedLimitAlarmsOnceUntilSwitchedOff() throws Exception {
        // commit is used rather than apply so the limit of 90 is written before the probe starts.
        // The probe then beats at 110, which is above that limit.
        main.preferences.edit().putFloat(main.getString(R.string.saved_high_pulse), 90).commit();
        probe.setHeartRate(110);
        probe.plug(main);
        stepUntil(40, () -> !text(main.pulseMonitor, R.id.tvAlarm).isEmpty());

        assertEquals("Pulse high", text(main.pulseMonitor, R.id.tvAlarm));
        assertEquals(R.drawable.bg_alarm, shadowOf(main.pulseMonitor.getBackground()).getCreatedFromResId());
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The alarm vibrates for 1000 ms. After cancelling, stepping 2500 shows that no new
        // vibration starts while the alarm is still raised, so the alarm fires only once.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        vibrator.cancel();
        host.step(2500);
        assertTrue(shadowOf(vibrator).isCancelled());

        // Switching the alarm off clears the label and no vibration resumes.
        main.findViewById(R.id.btn_alarm_switch).performClick();
        host.step(1500);
        assertEquals("", text(main.pulseMonitor, R.id.tvAlarm));
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void backFromTheSettingsReturnsToTheMeasuringMainScreen() throws Exception {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        probe.plug(main);
        stepUntil(40, () -> !text(main.pulseMonitor, R.id.tvContent).equals("--"));
        main.findViewById(R.id.btn_settings).performClick();
        host.step(100);
        // Clicking settings starts SettingActivity_, which the Host makes current. A new high
        // pulse limit of 60 is saved from that screen.
        SettingActivity_ settings = (SettingActivity_) host.current();
        settings.saveFloat(R.string.saved_high_pulse, 60);
        settings.findViewById(R.id.btn_back).performClick();
        host.step(100);

        // Back must return to the same MainActivity_ instance rather than a new one, and destroy
        // the settings screen. The monitor then picks up the limit of 60 within three seconds.
        assertSame(main, host.current());
        assertTrue(settings.isDestroyed());
        stepUntil(3, () -> main.pulseMonitor.getHighAlarmLimit() == 60);
        probe.unplug(main);
        host.step(200);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void scanWithoutAVoltageInRangeStopsTheCommunicator() throws Exception {
        // With this voltage curve no reading falls in range. The communicator must first be
        // running and then stop on its own within 20 seconds.
        probe.setVoltageCurve(14200, 1000, 1000);
        probe.plug(main);
        host.step(500);
        assertTrue(main.communicator.isStarted());
        stepUntil(20, () -> !main.communicator.isStarted());
    }

    @Test
    public void readIdIsRetriedUntilTheFifthFailure() {
        int[] reads = new int[1];
        // startMode is overridden to count READ_ID commands and do nothing else, so no scan or
        // audio runs.
        main.communicator = new CommunicationManager() {
            @Override
            public void startMode(CommandType commandType, int delay) {
                reads[0] += commandType == CommandType.READ_ID ? 1 : 0;
            }
        };
        ScanResultListener listener = new ScanResultListener(main);
        // Six failures give four READ_ID requests. The listener asks again after each of the first
        // four failures and stops from the fifth on.
        for (int i = 0; i < 6; i++) {
            listener.onResult(ResultCode.FAILURE, null);
        }
        assertEquals(4, reads[0]);
    }
}
