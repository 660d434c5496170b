/*
 * Streams a sine tone through an AudioTrack. start puts the track into the playing state before
 * the thread runs. run then writes 512-sample chunks at the owner's current frequency for as long
 * as the track keeps playing. pausePlayback ends that loop, after which run releases the track.
 */
package com.lib.audiocommunicate;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

public class PlayerThread extends Thread {
    private SineGenerator synth;
    private AudioTrack track;
    final AudioPlayer owner;

    public PlayerThread(AudioPlayer owner) {
        this.owner = owner;
        track = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                AudioPlayer.BUFFER_SIZE,
                AudioTrack.MODE_STREAM);
        // Full gain on the left channel and none on the right.
        track.setStereoVolume(AudioTrack.getMaxVolume(), 0f);
        synth = new SineGenerator();
    }

    public void pausePlayback() {
        track.pause();
        track.flush();
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        short[] samples = new short[512];

        // Pausing from another thread changes the play state, so the loop ends after its current
        // write and the track is released below.
        while (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            synth.fillSine(samples, 0, samples.length, this.owner.frequency, 44100);
            track.write(samples, 0, samples.length);
        }

        track.release();
    }

    @Override
    public synchronized void start() {
        // The track must already be playing when run checks its state; otherwise the loop would
        // never run and the track would be released at once.
        if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            track.play();
        }
        super.start();
    }
}
