/*
 * Drives a request-and-reply exchange over audio. start opens a recorder whose decoded buffers
 * arrive in onBuffer, a continuous sine output, and a queued tone player whose packet callbacks
 * retune that sine. startMode then installs a per-mode sample listener and launches a worker
 * thread that enqueues tones. Both share the volatile mode and detected flags, and whichever first
 * sets detected, or a change of mode, ends the exchange. Results go to resultListener, and stop
 * tears everything down and resets the native core.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.buffer.SampleBuffer;

import java.util.ArrayList;
import java.util.Collections;

public class CommunicationManager implements AudioDataListener {
    static final String TAG = CommunicationManager.class.getName();

    /**
     * Read and written by the recorder callback, the worker threads and the caller, hence
     * volatile; it is NONE when no exchange runs.
     */
    volatile CommandType mode = CommandType.NONE;
    /**
     * Set once an exchange has ended, either because a listener accepted a reading or because a
     * worker timed out; worker and listener loops check it on each pass.
     */
    volatile boolean detected = false;
    volatile boolean started = false;
    private boolean sampling;

    SolnoNixCore core = new SolnoNixCore();
    private AudioInput recorder;
    AudioPlayer2 player;
    AudioPlayer audioOutput;
    public static boolean debug = false;

    /**
     * Receives every recorded buffer while started; each startMode replaces it, so only the
     * current mode's listener sees data.
     */
    private SampleListener frameListener;

    CommunicationListener resultListener;
    VoltageCallback signalListener;

    /**
     * The frequency in Hz that powers the probe: AudioPlayer plays it as a sine, the commands use
     * it as their pilot tone and the scans as their base frequency.
     */
    int frequency = 16000;
    /**
     * Passed to the player along with the destroy and test tones.
     */
    int offset = 0;

    /**
     * Sorts by left voltage, ascending. If the readings straddle 1500, the first one above 1400
     * wins; if all are below 1500, the highest wins; if all are above, the lowest wins. Examples:
     * 1200, 1450, 1600 gives 1450; 1100, 1300 gives 1300; 1600, 1700 gives 1600. A null or empty
     * list gives null, and the sort reorders the caller's list in place.
     */
    SignalPoint pickBestPoint(ArrayList<SignalPoint> points) {
        SignalPoint point = null;
        if (points != null && !points.isEmpty()) {
            if (points.size() == 1) {
                point = points.get(0);
            } else {
                Collections.sort(points);

                SignalPoint lowest = points.get(0);
                SignalPoint highest = points.get(points.size() - 1);
                if (lowest.getLeftVoltage() <= 1500) {
                    if (highest.getLeftVoltage() >= 1500) {
                        // In this branch the highest point is at least 1500, so the loop always
                        // finds a candidate.
                        for (SignalPoint candidate : points) {
                            if (candidate.getLeftVoltage() > 1400) {
                                point = candidate;
                                break;
                            }
                        }
                    } else {
                        point = highest;
                    }
                } else {
                    point = lowest;
                }
            }
        }
        return point;
    }

    /**
     * Each start method installs its listener before starting its thread, so replies to the
     * thread's first tones already reach the listener.
     */
    private void startReadId(long delay) {
        player.clear();
        frameListener = new ReadIdHandler(this);
        new TimeoutThread(this, delay).start();
    }

    private void startScanVoltage(int delay) {
        frameListener = new ScanVoltageListener(this);
        new ScanVoltageThread(this, delay).start();
    }

    private void startTest(long delay) {
        frameListener = new VoltageDecoder(this);
        new TestThread(this, delay).start();
    }

    /**
     * delay is not used here: the V2 thread ends when the player's queue drains. The listener
     * fills the shared points list and the thread later picks from it.
     */
    private void startScanVoltageV2(int delay) {
        ArrayList<SignalPoint> points = new ArrayList<>();
        frameListener = new ScanVoltageV2Listener(this, points);
        new ScanVoltageV2Thread(this, points).start();
    }

    private void startDestroy(long delay) {
        frameListener = new NoopListener(this);
        new DestroyThread(this, delay).start();
    }

    private void startVoltage(int delay) {
        frameListener = new VoltageListener(this);
        new VoltageThread(this, delay).start();
    }

    public double getCoefficientA() {
        return core.getCoefficientA();
    }

    public void setCoefficients(double a, double b, double c) {
        core.setCoefficient(a, b, c);
    }

    /**
     * Takes effect on the next start or the next worker; a running sine keeps its old frequency
     * until a player callback retunes it.
     */
    public void setFrequency(int newFrequency) {
        frequency = newFrequency;
    }

    @Override
    public void onBuffer(SampleBuffer buffer) {
        // Buffers arriving before start or after stop are dropped.
        if (started) {
            if (buffer != null && frameListener != null) {
                frameListener.onSamples(buffer);
            }
        }
    }

    public void setSignalListener(VoltageCallback voltageCallback) {
        this.signalListener = voltageCallback;
    }

    /**
     * Ignored unless started. Resetting detected first matters because the worker loops exit at
     * once while it is true. For the timed modes, delay is in milliseconds: workers sleep 200 ms
     * per step until count × 200 exceeds it. A mode with no case only replaces mode, which ends
     * any running worker loop.
     */
    public void startMode(CommandType commandType, int delay) {
        if (started) {
            mode = commandType;
            detected = false;
            switch (mode) {
                case READ_ID:
                    startReadId(delay);
                    break;
                case VOLTAGE:
                    startVoltage(delay);
                    break;
                case SCAN_VOLTAGE:
                    startScanVoltage(delay);
                    break;
                case TEST:
                    startTest(delay);
                    break;
                case DESTROY:
                    startDestroy(delay);
                    break;
                case SCAN_VOLTAGE_V2:
                    startScanVoltageV2(delay);
                    break;
            }
        }
    }

    public void setResultListener(CommunicationListener resultListener) {
        this.resultListener = resultListener;
    }

    public double getCoefficientB() {
        return core.getCoefficientB();
    }

    public double getCoefficientC() {
        return core.getCoefficientC();
    }


    public int getFrequency() {
        return frequency;
    }


    public double getPiIr() {
        return core.getPiIr();
    }


    public int getBreatheRate() {
        return core.getBreatheRate();
    }

    public boolean isStarted() {
        return started;
    }


    /**
     * 音频 协议
     */
    public void start() {
        if (!started) {
            started = true;

            // A recorder left over from an earlier session is stopped before it is replaced.
            if (recorder != null) {
                recorder.stop();
            }
            recorder = new AudioInput();
            recorder.setDebug(sampling);
            recorder.setDataListener(this);
            recorder.setDecoder(new BitDecoder());
            recorder.start();

            if (player != null) {
                player.pause();
            }
            audioOutput = new AudioPlayer();
            audioOutput.setFrequency(frequency);
            audioOutput.start();
            player = new AudioPlayer2();
            player.enqueue(null, frequency, 0);
            player.play();

            // ManagerListener retunes audioOutput to the frequency of each packet value the player
            // reports.
            player.setCallback(new ManagerListener(this));
        }
    }

    public void stop() {
        if (started) {
            // Clearing started first makes onBuffer drop late buffers. Setting mode to NONE makes
            // running worker loops and listeners stop on their next check.
            started = false;
            mode = CommandType.NONE;
            player.clear();
            player.pause();
            audioOutput.stop();
            recorder.stop();
            detected = false;
            // Resets the native core at the end of each session.
            core.reset();
        }
    }


    public int getHeartRate() {
        return core.getHeartRate();
    }


    /**
     * Rounds half up, so 97.5 becomes 98.
     */
    public int getSpo2Rounded() {
        return (int) Math.round(core.getSpo2());
    }


    public double getSpo2() {
        return core.getSpo2();
    }


    public int getState() {
        return core.getState();
    }
}
