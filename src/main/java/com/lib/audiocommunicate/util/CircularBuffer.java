package com.lib.audiocommunicate.util;

/**
 * Keeps the last values added, up to a fixed count; adding to a full buffer drops the oldest.
 */
public class CircularBuffer {

    private final double[] values;
    /** Index of the oldest value. */
    private int start = 0;
    private int count = 0;

    public CircularBuffer(int size) {
        values = new double[size];
    }

    public synchronized void add(double value) {
        // A zero-size buffer keeps nothing; the modulo below would otherwise divide by zero.
        if (values.length == 0) {
            return;
        }
        if (count < values.length) {
            // While filling, the next free slot is start + count, wrapped.
            values[(start + count++) % values.length] = value;
        } else {
            // When full, the oldest slot is overwritten and start moves on to the next oldest.
            values[start] = value;
            start = (start + 1) % values.length;
        }
    }

    /**
     * @param i 0 for the oldest value
     */
    public synchronized double get(int i) {
        return values[(start + i) % values.length];
    }

    public synchronized int size() {
        return count;
    }
}
