/*
 * Background loop that wakes every 200 ms until requestStop. While a device is connected and no
 * waveform has arrived for over 500 ms, it resends TEST. While a probe is plugged in, it raises
 * the music stream back to maximum whenever it drops.
 */
package com.solnonix;

import android.media.AudioManager;

import com.lib.audiocommunicate.CommandType;

class VolumeGuardThread extends Thread {
	
	final  MainActivity owner;
/**
 * Volatile so a requestStop from the UI thread is seen by this loop.
 */
private volatile boolean stopped=false;

VolumeGuardThread(MainActivity main) {
	owner = main;
}
public void requestStop(){
	this.stopped=true;
}
@Override
public void run() {
	while(!this.stopped){	
		if(owner.connected){
		if(System.currentTimeMillis()-owner.lastDataTime>500&&owner.communicator!=null&&owner.communicator.isStarted()){
			owner.communicator.startMode(CommandType.TEST, 200);
		}
		}
		
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
		// only while the probe is in: unplugging restores the saved volume
		if(owner.running&&owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)<owner.maxVolume){
			owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,owner.maxVolume, 0);
			
		}
	}
	
	super.run();
}


@Override
public synchronized void start() {
	this.stopped=false;
	super.start();
}
}
