package com.lib.audiocommunicate.dsp;

/**
 * A frequency band, from low to high Hz.
 */
public class BandFilter {

    /**
     * Package-visible, so other dsp classes read the bounds directly.
     */
    final int low;
    final int high;

    public BandFilter(int low, int high) {
        this.low = low;
        this.high = high;
    }
}
