package com.lib.audiocommunicate.buffer;

import java.util.ArrayList;

/**
 * A list of decoded frames (short[]) or of single bits (Byte).
 */
public class SampleBuffer {

    /**
     * Holds both short[] frames and Byte bits, so each caller casts an item back to the type it
     * stored.
     */
    private final ArrayList<Object> items;

    /**
     * @param capacity the number of items room is made for at first; the list grows past it
     */
    public SampleBuffer(int capacity) {
        items = new ArrayList<Object>(capacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    public Object get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}
