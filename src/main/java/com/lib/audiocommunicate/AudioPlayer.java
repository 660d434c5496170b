/*
 * Plays a continuous mono sine tone on a background PlayerThread, which rereads the frequency
 * field for every 512-sample chunk, so setFrequency retunes the tone without a restart. stop
 * pauses that thread's track and drops the thread, so the next start builds a fresh one.
 */
package com.lib.audiocommunicate;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class AudioPlayer {
    static final int BUFFER_SIZE = 2 * AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

    private PlayerThread playerThread;
    int frequency;

    public void start() {
        if (playerThread == null) {
            playerThread = new PlayerThread(this);
        }
        if (!playerThread.isAlive()) {
            playerThread.start();
        }
    }

    public synchronized void setFrequency(int newFrequency) {
        frequency = newFrequency;
    }

    /**
     * Calling stop before start only leaves the thread null.
     */
    public void stop() {
        if (playerThread != null) {
            playerThread.pausePlayback();
        }
        this.playerThread = null;
    }
}
