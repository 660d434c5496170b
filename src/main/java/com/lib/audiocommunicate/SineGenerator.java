/*
 * Generates sine samples into a short array and keeps the phase between calls, so consecutive
 * chunks join without a jump.
 */
package com.lib.audiocommunicate;

/**
 * 频率 的合成器
 */
public class SineGenerator {
    private float phase = 0;

    public synchronized boolean fillSine(short[] sample, int offset, int numSamples, int frequency, int sampleRate) {
        // 32767 is the largest short value, full scale for 16-bit samples.
        return fillSineWithAmplitude(sample, offset, numSamples, frequency, sampleRate, 32767);
    }

    public synchronized boolean fillSineWithAmplitude(short[] sample, int offset, int numSamples, int frequency, int sampleRate, int amplitude) {
        double twoPi = (float) (2 * Math.PI);
        // Radians per sample: 16000 Hz at 44100 Hz advances about 2.28 rad.
        float increment = (float) (frequency * twoPi / sampleRate);

        for (int i = 0; i < numSamples; i++) {
            sample[i + offset] = (short) (amplitude * Math.sin(phase));
            phase += increment;
            // Wrapping keeps the phase small, so float precision does not degrade as it grows.
            if (phase > twoPi) {
                phase -= twoPi;
            }
        }
        return true;
    }
}
