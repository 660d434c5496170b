package com.lib.audiocommunicate;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * Readings of the native core from synthetic probe signals.
 */
public class SolnoNixCoreTest {

    /**
     * Samples per second fed to the core; t = i / FS.
     */
    private static final int FS = 100;

    private final SolnoNixCore core = new SolnoNixCore();

    @Before
    public void setUp() {
        // The core is reset so each test starts from a fresh state.
        core.reset();
    }

    /**
     * Feeds seconds of IR around 2000 with a pulse of peak-to-peak acIr, and red around 1500 whose
     * relative pulse is r times the IR's; the baseline swings by 0.5 % at breath per minute.
     */
    private void feed(int seconds, double bpm, double breath, double acIr, double r) {
        for (int i = 0; i < seconds * FS; i++) {
            double t = (double) i / FS;
            // Amplitude 1/2 gives the pulse a peak-to-peak of 1, so acIr * pulse swings by acIr.
            double pulse = Math.sin(2 * Math.PI * bpm / 60 * t) / 2;
            double base = 1 + 0.005 * Math.sin(2 * Math.PI * breath / 60 * t);
            // Red's AC over DC is r times IR's. Example with acIr 40 and r 0.6: IR 40 / 2000 =
            // 0.02, red 1500 * 0.6 * 40 / 2000 / 1500 = 0.012.
            core.putData(2000 * base + acIr * pulse, 1500 * base + 1500 * r * acIr / 2000 * pulse);
        }
    }

    @Test
    public void spo2FollowsCoefficients() {
        feed(10, 72, 0, 40, 0.6);
        assertEquals(0, core.getState());
        // The expected values fit a + b*r + c*r^2 at r 0.6: 110 - 15 = 95, and 100 - 6 - 1.8 =
        // 92.2.
        core.setCoefficient(110, -25, 0);
        assertEquals(95.0, core.getSpo2(), 0.5);
        core.setCoefficient(100, -10, -5);
        assertEquals(92.2, core.getSpo2(), 0.5);
    }

    @Test
    public void flatSignalHasNoPulse() {
        // State is 1 before any data and stays 1 on a flat signal. It is 2 after 2 s of pulse and
        // 0 after 10 s.
        assertEquals(1, core.getState());
        feed(10, 72, 0, 0, 0.6);
        assertEquals(1, core.getState());
        assertEquals(0, core.getHeartRate());
    }

    @Test
    public void pulseBreathAndPi() {
        feed(2, 72, 15, 40, 0.6);
        assertEquals(2, core.getState());
        feed(38, 72, 15, 40, 0.6);
        assertEquals(72, core.getHeartRate(), 1);
        assertEquals(15, core.getBreatheRate(), 1);
        // 2.0 % is acIr 40 over the IR level 2000.
        assertEquals(2.0, core.getPiIr(), 0.1);
    }
}
