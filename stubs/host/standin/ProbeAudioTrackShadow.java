package standin;

import android.media.AudioTrack;

import com.lib.audiocommunicate.codec.ToneCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stand-in for the audio-jack probe's ear: an AudioTrack shadow whose short writes block for as
 * long as their samples take to play at 44100 a second, and whose samples the probe decodes.
 * <p>
 * Each byte is a start bit (a flat line: a 0 Hz tone), 8 data bits LSB first (the pilot sine for
 * 1, flat for 0) and two stop bits, 73 samples a bit; the line idles on the pilot sine. A command
 * is one byte, or {@link ToneCodec#VOLTAGE} and the frequency bytes of a tone burst. Each track
 * is decoded on its own.
 */
@Implements(AudioTrack.class)
public class ProbeAudioTrackShadow extends ShadowAudioTrack {

    private static final int BIT = 44100 / 600;
    private static final int BURST = ToneCodec.toneBurst(0, 0).length;

    private long due;
    private short last;
    /** Equal neighbouring samples in a row while idle. */
    private int flat;
    /** Samples into the current byte, counted from its start bit; -1 while idle. */
    private int at = -1;
    private int changes;
    private int value;
    private final short[] command = new short[BURST];
    private int length;

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        // Waits out the play time whatever blocking says, unlike AudioTrack, whose non-blocking
        // write returns at once and whose blocking write waits only for buffer room.
        due = Math.max(due, System.nanoTime()) + size * 1_000_000_000L / Probe.RATE;
        sleepUntil(due);
        for (int i = offset; i < offset + size; i++) {
            hear(data[i]);
        }
        return size;
    }

    private void hear(short sample) {
        boolean same = sample == last;
        last = sample;
        if (at < 0) {
            flat = same ? flat + 1 : 0;
            if (flat == 2) {
                at = 2;
                value = 0;
            }
            return;
        }
        at++;
        int bit = at / BIT;
        int inBit = at % BIT;
        if (inBit == 0) {
            changes = 0;
        } else if (inBit > 1 && !same) {
            changes++;
        }
        if (inBit == BIT - 1 && bit > 0) {
            value |= (changes > BIT / 2 ? 1 : 0) << (bit - 1);
            if (bit == 8) {
                at = -1;
                flat = 0;
                received((short) value);
            }
        }
    }

    private void received(short b) {
        if (length == 0 && b != ToneCodec.VOLTAGE) {
            Probe.hear(new short[]{b});
            return;
        }
        command[length++] = b;
        if (length == BURST) {
            length = 0;
            Probe.hear(command.clone());
        }
    }

    static void sleepUntil(long nanoTime) {
        long ms = (nanoTime - System.nanoTime()) / 1_000_000;
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
