package com.lib.audiocommunicate;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Generates and transmits modulated tone signals.
 *
 */
public class AudioPlayer2 {

    /**
     * The buffer size is worked out for stereo output, but the track itself is mono.
     */
    final private static int MIN_BUFFER_SIZE = AudioTrack.getMinBufferSize(
    /*sampleRateInHz*/44100,
    /*channelConfig*/AudioFormat.CHANNEL_OUT_STEREO,
    /*audioFormat*/AudioFormat.ENCODING_PCM_16BIT);
	
	AudioTrack track;
	Queue queue = new LinkedList<SoundPacket>();
	MeasureListener callback;
	
	boolean playing = false;
	int currentFrequency = 16000;
	
	SineGenerator modulator = new SineGenerator();

	public AudioPlayer2() {
		// The left volume is 0 and the right is at maximum, so the signal plays on one channel
		// only.
		initTrack(0, AudioTrack.getMaxVolume());
	}

	/**
	 * Initializes the track
	 * @param volume the left channel volume
	 * @param maxVolume the right channel volume
	 */
	@SuppressWarnings("deprecation")
	private void initTrack(final float volume, final float maxVolume) {
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, MIN_BUFFER_SIZE, AudioTrack.MODE_STREAM);
		track.setStereoVolume(volume, maxVolume);

		// enqueue a blank packet with default freq to beginning of the queue
		enqueue(null, 16000, 0);
	}
	
	/**
	 * Modulates a bit stream, one tone per bit, with a start bit and two stop bits per byte
	 * @param bitRate the number of bits per second
	 * @param bits the bit stream to transmit
	 * @param one the frequency of one bits and stop bits
	 * @param zero the frequency of zero bits and start bits
	 * @return the generated signal
	 */
	synchronized final short[] modulate(final int bitRate, final short[] bits, int one, int zero) {
		if(bits == null || bits.length <= 0)
			return null;

		// Samples per bit; 44100/600 gives 73, and bitRate must not be zero.
		int sps = (44100 / bitRate);
		// Each byte uses 11 tones: a start tone, 8 data tones and 2 stop tones.
		short[] signal = new short[bits.length * 11 * sps];
		
		int position = 0;
		for (int i = 0; i < bits.length; i++) {
			modulator.fillSine(signal, position * sps, sps, zero, 44100);
			position++;

			for (int j = 0; j < 8; j++) {
				if (((bits[i] >> j) & 1) == 1) {
					modulator.fillSine(signal, position * sps, sps, one, 44100);
					position++;
				} else {
					modulator.fillSine(signal, position * sps, sps, zero, 44100);
					position++;
				}
			}

			modulator.fillSine(signal, position * sps, sps, one, 44100);
			position++;
			
			modulator.fillSine(signal, position * sps, sps, one, 44100);
			position++;
		}
		
		return signal;
	}

	/**
	 * Adds a sound packet to the transmission queue
	 * @param samples the samples to transmit
	 * @param pilot the pilot frequency
	 * @param carrier the carrier frequency
	 * @return the sound packet
	 */
	public synchronized SoundPacket enqueue(short[] samples, int pilot, int carrier) {
		SoundPacket packet = new SoundPacket();
		packet.setFrequency(pilot);
		packet.setCarrier(carrier);
		packet.setSamples(samples);

		queue.add(packet);
		
		return packet;
	}
	
	/**
	 * Adds a sound packet with explicit timing values to the transmission queue
	 */
	public synchronized SoundPacket enqueue(short[] samples, int pilot, int carrier, int bitRate, int leadIn, int gap) {
		SoundPacket packet = new SoundPacket();

		packet.setFrequency(pilot);
		packet.setCarrier(carrier);
		packet.setSamples(samples);
		packet.setBitRate(bitRate);
		packet.setLeadIn(leadIn);
		packet.setGap(gap);

		queue.add(packet);
		
		return packet;
	}

	/**
	 * Clears the queue
	 */
	public synchronized void clear() {
		queue.clear();
	}
	
	/**
	 * Sets a callback method to be invoked for waypoints during transmission
	 * @param callback the callback
	 */
	public void setCallback(MeasureListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Returns whether or not there are queued sound packets
	 * @return true if there are packets in the queue, otherwise false
	 */
	public synchronized boolean isQueueEmpty() {
		return queue.isEmpty();
	}
	
	/**
	 * Starts transmission of queued sound packets
	 */
	@SuppressLint("NewApi")
	public synchronized void play() {
        // Flushing throws away audio already written to the track but not yet played.
        track.flush();

        if(track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
            track.play();
        }

		// The playing flag makes sure only one playback thread is started.
		if(!playing) {
			playing = true;
			new PlaybackThread(this).start();
		}
	}
	
	/**
	 * Pauses playback and flushes the buffer
	 */
	@SuppressLint("NewApi")
	public synchronized void pause() {
        track.pause();
        track.flush();
	}
	
}
