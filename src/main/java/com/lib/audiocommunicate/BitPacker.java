/*
 * Packs bit values into one short per 20-bit frame and appends the resulting array to an output
 * buffer. Subclasses supply writeBits and can refuse packing by overriding canEncode, which here
 * accepts every input.
 */
package com.lib.audiocommunicate;

import android.util.Log;

import com.lib.audiocommunicate.buffer.SampleBuffer;

public abstract class BitPacker {
    private static final String TAG = BitPacker.class.getName();
    protected static boolean logEnabled = true;

    protected synchronized void encodeBits(SampleBuffer bits, int offset, int length, SampleBuffer encoded) {
        if (!canEncode(bits, offset, length)) {
            return;
        }

        // One short per started frame: 45 bits give ceil(2.25) = 3 frames, the last covering bits
        // 40 to 44.
        short[] bytes = new short[(int) Math.ceil(length / 20d)];

        for (int j = 0; j < (int) Math.ceil(length / 20d); j++) {
            int endIndex = Math.min((j + 1) * 20, length);
            int byteIndex = 0;
            // every second bit of a 20-bit frame, skipping positions 9 and 19
            for (int i = j * 20 + 1; i < endIndex; i += 2) {
                if (i % 10 == 9) {
                    continue;
                }
                if (((Byte) bits.get(i)).byteValue() == 1) {
                    // Bits land least significant first, so the eight kept positions 1, 3, 5, 7,
                    // 11, 13, 15 and 17 become bits 0 to 7, and each short stays within 0 to 255.
                    bytes[j] |= (1 << byteIndex);
                }
                byteIndex++;
            }
        }

        if (logEnabled) {
            StringBuffer buffer = new StringBuffer();
            for (int k = 0; k < bytes.length; k++) {
                buffer.append(" " + bytes[k]);
            }
            Log.d(TAG, buffer.toString());
        }

        // The whole array is added as a single element of the output buffer.
        encoded.add(bytes);
    }


    public abstract void writeBits(short[] readFrom, int offset, int length, SampleBuffer writeTo);

    protected boolean canEncode(SampleBuffer bits, int offset, int length) {
        return true;
    }
}
