package com.lib.audiocommunicate.codec;

/**
 * Builds the commands sent to the probe and decodes the frames it sends back.
 * <p>
 * A command is a short[] of byte values; AudioPlayer2.modulate sends each as one byte. A frame
 * from the probe is a short[] of byte values 0..255, as BitDecoder packs them.
 */
public class ToneCodec {

    /** Command: read the probe's ID; the probe answers with an ID frame. */
    public static final short READ_ID = 'I';
    /** Command: test the probe. */
    public static final short TEST = 'T';
    /** Command: destroy the probe; its ID reads as all zeros afterwards. */
    public static final short DESTROY = 'D';
    /** Command {'V', freq low byte, freq high byte}: measure at a frequency. */
    public static final short VOLTAGE = 'V';

    /** Voltage frame: 'V', freq, left, right (2 bytes each, little-endian), quality (1 byte). */
    public static final short VOLTAGE_FRAME = 'V';
    /**
     * 1 type byte, 3 two-byte words (freq, left, right) and 1 quality byte: 1 + 6 + 1 = 8.
     */
    public static final int VOLTAGE_FRAME_LENGTH = 8;
    /** ID frame: 'I' and the 16 ID bytes. */
    public static final short ID_FRAME = 'I';
    /**
     * 1 type byte plus 16 ID bytes.
     */
    public static final int ID_FRAME_LENGTH = 17;

    public static short[] readIdSignal() {
        return new short[]{READ_ID};
    }

    public static short[] testTone() {
        return new short[]{TEST};
    }

    public static short[] destroyTone() {
        return new short[]{DESTROY};
    }

    /**
     * The command to measure the voltages at a frequency.
     *
     * @param frequency the frequency the probe should answer for
     * @param pilot the tone the command is played on; the caller hands it to the player itself,
     *              so it is not part of the command
     */
    public static short[] toneBurst(int frequency, int pilot) {
        // Low byte first; bits above 16 are dropped. Example: 16000 = 0x3E80 gives {'V', 0x80,
        // 0x3E}.
        return new short[]{VOLTAGE, (short) (frequency & 0xff), (short) ((frequency >> 8) & 0xff)};
    }

    /**
     * Decodes a voltage frame.
     *
     * @return {freq, left, right, quality}, or null if the frame is not a voltage frame
     */
    public static int[] decode(short[] frame) {
        // Checking length and type first means a short frame is never indexed past its end.
        if (frame == null || frame.length != VOLTAGE_FRAME_LENGTH || frame[0] != VOLTAGE_FRAME) {
            return null;
        }
        // Quality is masked like the bytes inside word, so it stays 0..255.
        return new int[]{word(frame, 1), word(frame, 3), word(frame, 5), frame[7] & 0xff};
    }

    /**
     * Decodes an ID frame.
     *
     * @return the ID as 32 lowercase hex digits, or null if the frame is not an ID frame
     */
    public static String decodeId(short[] frame) {
        if (frame == null || frame.length != ID_FRAME_LENGTH || frame[0] != ID_FRAME) {
            return null;
        }
        StringBuilder id = new StringBuilder();
        for (int i = 1; i < ID_FRAME_LENGTH; i++) {
            // Two zero-padded hex digits per byte, so the result is always 32 characters.
            id.append(String.format("%02x", frame[i] & 0xff));
        }
        return id.toString();
    }

    /** The little-endian 16-bit value at index and index + 1. */
    private static int word(short[] frame, int index) {
        // Each byte is masked before shifting so a negative short cannot fill the high bits.
        // Example: 0x78, 0x05 gives 0x0578 = 1400.
        return (frame[index] & 0xff) | (frame[index + 1] & 0xff) << 8;
    }
}
