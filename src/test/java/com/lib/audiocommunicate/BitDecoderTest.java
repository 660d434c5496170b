/*
 * Codes bytes into a line signal with Probe.code and decodes the whole array in a single writeBits
 * call. The frames collected in a SampleBuffer are then compared with the original bytes.
 */
package com.lib.audiocommunicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lib.audiocommunicate.buffer.SampleBuffer;

import org.junit.Test;

import standin.Probe;

/**
 * BitDecoder reads the frames the probe sends, in the probe's line coding.
 */
public class BitDecoderTest {

    private static SampleBuffer decode(short[] line) {
        // A capacity of 2 only presizes the list; if more frames arrive, the buffer grows.
        SampleBuffer frames = new SampleBuffer(2);
        new BitDecoder().writeBits(line, 0, line.length, frames);
        return frames;
    }

    @Test
    public void frameComesBackAsItsBytes() {
        // The bytes include values with the top bit set, all ones, zero and one, so the extremes
        // of a byte have to survive decoding.
        SampleBuffer frames = decode(Probe.code(0x56, 0x98, 0x3a, 0xff, 0x00, 0x01));

        assertEquals(1, frames.size());
        assertArrayEquals(new short[]{0x56, 0x98, 0x3a, 0xff, 0x00, 0x01}, (short[]) frames.get(0));
    }

    @Test
    public void framesBackToBackComeBackAsTwo() {
        short[] first = Probe.code(0x80, 0x7f, 0x01, 0xfe);
        short[] second = Probe.code('I', 0xa5);
        // The two coded frames are joined with no gap between them. The decoder must therefore
        // find the start of the second frame right where the first one ends.
        short[] line = new short[first.length + second.length];
        System.arraycopy(first, 0, line, 0, first.length);
        System.arraycopy(second, 0, line, first.length, second.length);

        SampleBuffer frames = decode(line);

        assertEquals(2, frames.size());
        assertArrayEquals(new short[]{0x80, 0x7f, 0x01, 0xfe}, (short[]) frames.get(0));
        assertArrayEquals(new short[]{'I', 0xa5}, (short[]) frames.get(1));
    }
}
