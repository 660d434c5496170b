/*
 * Checks pickBestPoint on lists of SignalPoints that differ only in their left voltage. Each case
 * reads back the left voltage of the chosen point, and an empty list must give null.
 */
package com.lib.audiocommunicate;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The scan's pick among the voltages read when no reading fell in range.
 */
public class CommunicationManagerTest {

    private static int pick(int... leftVoltages) {
        ArrayList<SignalPoint> points = new ArrayList<>();
        for (int voltage : leftVoltages) {
            SignalPoint point = new SignalPoint();
            point.setLeftVoltage(voltage);
            points.add(point);
        }
        // Only the left voltage is set. Every other field keeps the value a new SignalPoint starts
        // with.
        return new CommunicationManager().pickBestPoint(points).getLeftVoltage();
    }

    @Test
    public void pickBestPointChoosesByTheVoltageRange() {
        assertNull(new CommunicationManager().pickBestPoint(new ArrayList<SignalPoint>()));
        assertEquals(1900, pick(1900));
        // Expected picks: 1600 from 1700, 1600 and 1900; 1300 from 1100, 1300 and 1200; 1420 from
        // 1950, 1200, 1450 and 1420.
        assertEquals(1600, pick(1700, 1600, 1900));
        assertEquals(1300, pick(1100, 1300, 1200));
        assertEquals(1420, pick(1950, 1200, 1450, 1420));
    }
}
