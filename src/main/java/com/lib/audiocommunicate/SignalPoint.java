/*
 * Holds one decoded scan reading. Points order by left voltage, ascending, which the sort in
 * pickBestPoint relies on. Right voltage and quality are stored but have no getters.
 */
package com.lib.audiocommunicate;

public class SignalPoint implements Comparable {
    private int frequency;
    private int leftVoltage;
    private int rightVoltage;
    private int quality;

    public int getFrequency() {
        return frequency;
    }

    /**
     * Negative when this point's left voltage is lower: 1400 against 1600 gives -200.
     */
    public int compareLeftVoltage(SignalPoint other) {
        return leftVoltage - other.leftVoltage;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getLeftVoltage() {
        return leftVoltage;
    }

    public void setRightVoltage(int rightVoltage) {
        this.rightVoltage = rightVoltage;
    }

    public void setLeftVoltage(int leftVoltage) {
        this.leftVoltage = leftVoltage;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public int compareTo(Object another) {
        return compareLeftVoltage((SignalPoint) another);
    }
}
