/*
 * Owns the AudioRecord built from AudioInput's settings. run raises priority, starts recording and
 * passes each block, read into one reused array, to AudioInput.feed. It stops when recording
 * stops, the owner switches threads or a read throws, then releases the recorder. stopRecording,
 * called from another thread, stops and releases the recorder, which ends the loop.
 */
package com.lib.audiocommunicate;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.util.Log;

class RecordingThread extends Thread {
	
	AudioInput owner;
	private AudioRecord recorder;
	
	@SuppressLint("NewApi")
	public RecordingThread(AudioInput aOwner) {
		owner = aOwner;
		recorder = new AudioRecord(
				aOwner.audioSource,
				aOwner.sampleRate,
				aOwner.channelConfig,
				aOwner.audioFormat,
				aOwner.bufferSize);
	}

	@SuppressLint("NewApi")
	public void stopRecording(){
		if(recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
			recorder.stop();
			recorder.release();
		}
	}
	
	@Override
	public void run() {
		// This thread has no Runnable, so super.run() does nothing.
		super.run();
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        short[] audioBuffer = new short[owner.bufferSize];

        recorder.startRecording();
        while (this == owner.recordingThread && recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            int readSize = 0;
            try {
                readSize = recorder.read(audioBuffer, 0, owner.bufferSize);
            } catch (Exception e) {
                break;
            }

            if (readSize >= 0) {
                if(owner.debugEnabled){
                    Log.d(getName(), "doFilter");
                }
                // The next read refills this array, so feed must finish with it first.
                owner.feed(audioBuffer, 0, readSize);
            } else if (readSize == AudioRecord.ERROR_BAD_VALUE) {
                // Only clears the owner's flag; the loop keeps reading.
                owner.recording = false;
            }
        }

        if (recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            recorder.stop();
            recorder.release();
        } else if (recorder != null) {
            // Recording never started, or stopRecording already released it; a second release does
            // nothing.
            recorder.release();
        }
        super.run();
	}

}
