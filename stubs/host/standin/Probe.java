package standin;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.lib.audiocommunicate.codec.ToneCodec;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayDeque;
import java.util.Random;

/**
 * Stand-in for the audio-jack probe: a pulse oximeter that hears the app's command tones
 * (through {@link ProbeAudioTrackShadow}) and answers on the microphone line (the AudioRecord
 * source), paced at 44100 samples a second. Its ID, voltage curve and finger signal are
 * settings, read from system properties (defaults): probe.id (0123456789abcdef0123456789abcdef),
 * probe.peakFrequency (14200 Hz), probe.peakVoltage (1700 mV), probe.voltageFall (1000 mV per kHz
 * off the peak), probe.finger (true), probe.heartRate (72 bpm), probe.ratio (0.6), probe.pi
 * (2.0 %), probe.breathRate (15 a minute); the setters change them at run time.
 * <p>
 * Line coding of a frame, as BitDecoder reads it: a 4-sample high preamble pulse, then the bytes
 * LSB first, each bit 8 samples with a level change at its start and, for a 1, one more after
 * 4 samples; then the level held high 16 samples and 12 samples of silence, which end the frame.
 */
public class Probe implements ShadowAudioRecord.AudioRecordSource {

    static final int RATE = 44100;
    /** Sample frames a second while testing. */
    static final int FRAMES_PER_SECOND = 100;
    /** Times a voltage or ID frame is sent: AudioInput hands frames on five at a time. */
    static final int REPEATS = 5;
    private static final short LEVEL = 8000;
    private static final double DC_IR = 3000, DC_RED = 2500, DC_NO_FINGER = 20;

    /** The probe in the jack, or null. */
    private static volatile Probe plugged;

    private String id = System.getProperty("probe.id", "0123456789abcdef0123456789abcdef");
    private int peakFrequency = Integer.getInteger("probe.peakFrequency", 14200);
    private int peakVoltage = Integer.getInteger("probe.peakVoltage", 1700);
    private int voltageFall = Integer.getInteger("probe.voltageFall", 1000);
    private boolean finger = Boolean.parseBoolean(System.getProperty("probe.finger", "true"));
    private double heartRate = Double.parseDouble(System.getProperty("probe.heartRate", "72"));
    private double ratio = Double.parseDouble(System.getProperty("probe.ratio", "0.6"));
    private double pi = Double.parseDouble(System.getProperty("probe.pi", "2.0"));
    private double breathRate = Double.parseDouble(System.getProperty("probe.breathRate", "15"));

    /** Line samples waiting to be sent, one coded frame or silence each. */
    private final ArrayDeque<short[]> line = new ArrayDeque<>();
    private short[] sending = new short[0];
    private int sent;
    private boolean streaming;
    /** Sample frames sent (their fourth byte), and the pulse's and breath's phases in turns. */
    private int frames;
    private double pulsePhase, breathPhase;
    private final Random noise = new Random(1);
    private long lineDue;

    /** Installs the probe as the source of every AudioRecord (silence until plugged). */
    public Probe() {
        plugged = null;
        ShadowAudioRecord.setSource(this);
    }

    /** Plugs the probe in and sends the broadcast Android sends. */
    public void plug(Context context) {
        synchronized (this) {
            line.clear();
            sent = sending.length;
            streaming = false;
            plugged = this;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    }

    /** Pulls the probe out: the line goes silent, and the broadcast Android sends goes out. */
    public void unplug(Context context) {
        plugged = null;
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    /** 32 hex digits; all zero once destroyed. */
    public synchronized String getId() {
        return id;
    }

    public synchronized void setId(String id) {
        this.id = id;
    }

    /** Left and right voltage (mV) at a frequency: peak minus fall per kHz off the peak. */
    public synchronized void setVoltageCurve(int peakFrequency, int peakVoltage, int fallPerKHz) {
        this.peakFrequency = peakFrequency;
        this.peakVoltage = peakVoltage;
        this.voltageFall = fallPerKHz;
    }

    public synchronized void setFinger(boolean in) {
        finger = in;
    }

    public synchronized void setHeartRate(double bpm) {
        heartRate = bpm;
    }

    /** The oxygen ratio of ratios, (AC red / DC red) / (AC IR / DC IR). */
    public synchronized void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /** Perfusion index: IR peak-to-peak over DC, in percent. */
    public synchronized void setPi(double pi) {
        this.pi = pi;
    }

    public synchronized void setBreathRate(double perMinute) {
        breathRate = perMinute;
    }

    /** A command heard on a track; only the probe in the jack hears it. */
    static void hear(short[] command) {
        Probe probe = plugged;
        if (probe != null) {
            probe.answer(command);
        }
    }

    private synchronized void answer(short[] command) {
        if (command[0] == ToneCodec.TEST) {
            streaming = true;
            return;
        }
        streaming = false;
        line.clear();
        if (command[0] == ToneCodec.VOLTAGE) {
            int frequency = command[1] | command[2] << 8;
            int volts = Math.max(0, peakVoltage - voltageFall * Math.abs(frequency - peakFrequency) / 1000);
            repeat(code(ToneCodec.VOLTAGE_FRAME, frequency, frequency >> 8, volts, volts >> 8, volts, volts >> 8, 100));
        } else if (command[0] == ToneCodec.READ_ID) {
            int[] bytes = new int[ToneCodec.ID_FRAME_LENGTH];
            bytes[0] = ToneCodec.ID_FRAME;
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = Integer.parseInt(id.substring(2 * i - 2, 2 * i), 16);
            }
            repeat(code(bytes));
        } else if (command[0] == ToneCodec.DESTROY) {
            id = "00000000000000000000000000000000";
        }
    }

    private void repeat(short[] frame) {
        for (int i = 0; i < REPEATS; i++) {
            line.add(frame);
        }
    }

    /** Reads the line, blocking as a real recording does until the samples have come in. */
    @Override
    public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
        // isBlocking is ignored. The read always waits and fills all of size, unlike AudioRecord,
        // whose non-blocking read returns at once with what it has.
        lineDue = Math.max(lineDue, System.nanoTime()) + size * 1_000_000_000L / RATE;
        ProbeAudioTrackShadow.sleepUntil(lineDue);
        synchronized (this) {
            for (int i = 0; i < size; i++) {
                if (sent == sending.length) {
                    sending = next();
                    sent = 0;
                }
                data[offset + i] = sending[sent++];
            }
        }
        return size;
    }

    /** The next piece of line: an answer frame, a sample frame while testing, or 1/100 s of silence. */
    private short[] next() {
        if (plugged == this && !line.isEmpty()) {
            return line.poll();
        }
        if (plugged == this && streaming) {
            return sampleFrame();
        }
        return new short[RATE / FRAMES_PER_SECOND];
    }

    /**
     * The next frame of 12-bit IR and red values, in a 1/100 s slot: DC 3000 (IR) and 2500 (red),
     * swung 1.5 % either way by breath, less a sine pulse of PI % peak-to-peak (red: ratio times
     * that); with the finger out, a dark level of 20. All with +-1 of noise.
     */
    private short[] sampleFrame() {
        pulsePhase += heartRate / 60 / FRAMES_PER_SECOND;
        breathPhase += breathRate / 60 / FRAMES_PER_SECOND;
        double breath = 1 + 0.015 * Math.sin(2 * Math.PI * breathPhase);
        double pulse = Math.sin(2 * Math.PI * pulsePhase) * pi / 200;
        int ir = level(finger ? DC_IR * breath * (1 - pulse) : DC_NO_FINGER);
        int red = level(finger ? DC_RED * breath * (1 - ratio * pulse) : DC_NO_FINGER);
        short[] frame = code(ir, red, (ir >> 8) << 4 | red >> 8, frames++);
        short[] slot = new short[RATE / FRAMES_PER_SECOND];
        System.arraycopy(frame, 0, slot, 0, frame.length);
        return slot;
    }

    /** A 12-bit level with a little noise. */
    private int level(double value) {
        return Math.max(0, Math.min(4095, (int) Math.round(value) + noise.nextInt(3) - 1));
    }

    /** Codes a frame of bytes (low 8 bits of each value) in the line coding BitDecoder reads. */
    public static short[] code(int... bytes) {
        short[] samples = new short[4 + bytes.length * 64 + 16 + 12];
        short level = LEVEL;
        int n = 0;
        for (; n < 4; n++) {
            samples[n] = level;
        }
        for (int b : bytes) {
            for (int bit = 0; bit < 8; bit++) {
                for (int i = 0; i < 8; i++) {
                    if (i == 0 || i == 4 && (b >> bit & 1) == 1) {
                        level = (short) -level;
                    }
                    samples[n++] = level;
                }
            }
        }
        for (int i = 0; i < 16; i++) {
            samples[n++] = LEVEL;
        }
        return samples;
    }
}
