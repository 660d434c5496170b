/*
 * Turns microphone audio into decoded frames. A RecordingThread reads PCM blocks and calls feed,
 * which runs them through the BitPacker decoder into frameBuffer. Once enough frames have built
 * up, feed hands the batch to the AudioDataListener. Set a decoder before start, or captured audio
 * is discarded.
 */
package com.lib.audiocommunicate;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lib.audiocommunicate.buffer.SampleBuffer;
import com.lib.audiocommunicate.dsp.BandFilter;
import com.lib.audiocommunicate.dsp.SampleWindow;

public class AudioInput {
	
	public static final int MIN_BUFFER_SIZE = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	
	private BitPacker decoder;
	private AudioDataListener dataListener;
	/**
	 * Counts frames, not samples, that must gather before the listener is called.
	 */
	private int frameThreshold = 5;

	int sampleRate = 44100;
	int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	int audioSource = MediaRecorder.AudioSource.MIC;
	int bufferSize = MIN_BUFFER_SIZE;
    
    private SampleBuffer frameBuffer = new SampleBuffer(MIN_BUFFER_SIZE);

	boolean debugEnabled = false;

	private SampleWindow window = new SampleWindow(4);
	private BandFilter lowBand = new BandFilter(2000, 2500);
	private BandFilter highBand = new BandFilter(12000, 14000);

	RecordingThread recordingThread;

	boolean recording;

	/**
	 * Runs on the recording thread. The same frameBuffer object goes to the listener and is
	 * cleared right after, so the listener must use it before returning.
	 */
	final synchronized void feed(short[] buffer, int offset, int length) {
		if(decoder != null) {
			decoder.writeBits(buffer, offset, length, frameBuffer);
			
			if(frameBuffer.size() >= frameThreshold) {
				
				if(dataListener != null) {
					dataListener.onBuffer(frameBuffer);
				}
				
				frameBuffer.clear();
			}
		}
	}

    public void start() {
		// A thread is created only on the first call; later calls only set the flag.
		if(recordingThread == null) {
			recordingThread = new RecordingThread(this);
			recordingThread.start();
		}

		recording = true;
	}

	public void setDecoder(BitPacker decoder) {
		this.decoder = decoder;
	}
	
	public void setDataListener(AudioDataListener dataListener) {
		this.dataListener = dataListener;
	}

	public void setDebug(boolean debug){
		this.debugEnabled = debug;
	}
	
	public void stop(){
		if(recordingThread != null){
			recordingThread.stopRecording();
		}
		recording = false;
	}

}
