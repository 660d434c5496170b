package com.lib.audiocommunicate.dsp;

/**
 * A window over a number of samples.
 */
public class SampleWindow {

    /**
     * Package-visible, so other dsp classes read the count directly.
     */
    final int size;

    public SampleWindow(int size) {
        this.size = size;
    }
}
