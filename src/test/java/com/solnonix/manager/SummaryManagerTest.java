package com.solnonix.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Summary statistics of a known ten-minute series.
 */
public class SummaryManagerTest {

    @Test
    public void summarisesKnownSeries() {
        // 97 % with a 5 s dip to 88 (too short for an event), a 20 s desaturation to 89, a minute
        // at 93 and the rest at 96; pulse steady at 70.
        float[] spo2 = new float[600];
        float[] pr = new float[600];
        long[] time = new long[600];
        for (int i = 0; i < 600; i++) {
            // 5 samples at 88 (100–104), 20 at 89 (300–319), 60 at 93 (320–379), 220 at 96
            // (380–599), and the other 295 at 97.
            spo2[i] = i >= 100 && i < 105 ? 88 : i < 300 ? 97 : i < 320 ? 89 : i < 380 ? 93 : 96;
            pr[i] = 70;
            time[i] = i;
        }
        SummaryManager summary = new SummaryManager();
        summary.putData(spo2, pr, time, 600, 1);

        // The 5 s dip is too short to count, so only the 20 s desaturation is an event.
        assertEquals(1, summary.getTotalEvent_spo2());
        assertEquals(20, summary.getAvgEventDur_spo2(), 0.01);
        assertEquals(0, summary.getTotalEvent_pr());
        // The 5 samples at 88 and the 20 at 89 are below 90: 25 of 600 is 4.17 %.
        assertEquals(100 * 25 / 600f, summary.getBelow_90(), 0.01);
        // 295 at 97 plus 220 at 96 is 515.
        assertEquals(515, summary.getSpO2Level_99_95());
        assertEquals(60, summary.getSpO2Level_94_90());
        // The 5 at 88 and the 20 at 89 are both in the 89–85 band.
        assertEquals(25, summary.getSpO2Level_89_85());
        assertEquals(0, summary.getSpO2Level_84_80());
    }
}
