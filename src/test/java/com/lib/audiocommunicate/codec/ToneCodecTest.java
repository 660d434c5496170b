/*
 * Feeds hand-built frames to ToneCodec.decode and decodeId and checks the decoded values. It also
 * checks that a wrong marker, a wrong length or null yields null.
 */
package com.lib.audiocommunicate.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Decoding of the probe's voltage and ID frames.
 */
public class ToneCodecTest {

    @Test
    public void decodesVoltageFrame() {
        // freq 16000 = 0x3E80, left 1400 = 0x0578, right 300 = 0x012C, quality 200
        short[] frame = {'V', 0x80, 0x3E, 0x78, 0x05, 0x2C, 0x01, 200};
        // The low byte comes first in each pair. Swapped, 0x80 and 0x3E would read as 0x803E
        // instead of 16000.
        assertArrayEquals(new int[]{16000, 1400, 300, 200}, ToneCodec.decode(frame));
    }

    @Test
    public void decodesIdFrame() {
        short[] frame = new short[17];
        frame[0] = 'I';
        for (int i = 1; i < 17; i++) {
            // The ID bytes 0xF0 to 0xFF become two lowercase hex digits each, thirty-two digits in
            // all.
            frame[i] = (short) (0xF0 + i - 1);
        }
        assertEquals("f0f1f2f3f4f5f6f7f8f9fafbfcfdfeff", ToneCodec.decodeId(frame));
        assertEquals("00000000000000000000000000000000", ToneCodec.decodeId(zeroId()));
    }

    @Test
    public void rejectsOtherFrames() {
        short[] voltage = {'V', 0x80, 0x3E, 0x78, 0x05, 0x2C, 0x01, 200};
        short[] id = zeroId();

        // A 17-element ID frame fails decode on its marker and length. The 7-element frame has the
        // V marker but is one byte short.
        assertNull(ToneCodec.decode(id));
        assertNull(ToneCodec.decode(new short[]{'V', 0x80, 0x3E, 0x78, 0x05, 0x2C, 0x01}));
        assertNull(ToneCodec.decode(null));

        assertNull(ToneCodec.decodeId(voltage));
        // A frame of the right length with the wrong marker is rejected as well.
        id[0] = 'V';
        assertNull(ToneCodec.decodeId(id));
        assertNull(ToneCodec.decodeId(new short[]{'I', 1, 2}));
        assertNull(ToneCodec.decodeId(null));
    }

    private static short[] zeroId() {
        short[] frame = new short[17];
        frame[0] = 'I';
        return frame;
    }
}
