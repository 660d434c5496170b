package com.solnonix;

import com.lib.audiocommunicate.VoltageCallback;

/**
 * Records each batch's arrival time for the volume guard's stall check.
 */
class WaveDataListener implements VoltageCallback {
	
	final MainActivity owner;

	WaveDataListener(MainActivity main) {
		owner = main;
	}
	
	@Override
	public void onVoltages(double[] values) {
		// Draw the waveform unless no finger is detected (state 1)
		owner.lastDataTime=System.currentTimeMillis();
		// Reads two channels, so values needs at least two entries; both are negated before
		// drawing.
		if(owner.communicator.getState()!=1)
		owner.graphDraw.addValues(-values[0], -values[1]);
		
	}
}
