/*
 * Converts each four-word frame into two values fed to owner.core. It then reports the newest core
 * values, plus the frame's fourth word, to signalListener. Frames of other lengths are ignored.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.buffer.SampleBuffer;

class VoltageDecoder implements SampleListener {
	
	CommunicationManager owner;

	VoltageDecoder(CommunicationManager aOwner) {
		owner = aOwner;
	}

	@Override
	public void onSamples(SampleBuffer samples) {
		for(int i = 0; i < samples.size();i++){
			short[] sample = (short[]) samples.get(i);
			if(sample != null && sample.length == 4) {
				// The high nibble of word 2 goes above word 0 and the low nibble above word 1, so
				// {0x34, 0x56, 0xAB, x} gives 0xA34 and 0xB56.
				double[] processed = new double[] { (sample[2]>>4<<8) + sample[0], (sample[2]%(int) Math.pow(2, 4)<<8) + sample[1] };
				owner.core.putData(processed[0], processed[1]);
				// Skips reporting until the series holds more than one point.
				if (owner.core.getOriginalIrLen() == 1) continue;
				double voltage1, voltage2;
				if (CommunicationManager.debug) {
					voltage1 = owner.core.getOriginalIrAt(owner.core.getOriginalIrLen() - 1);
					voltage2 = owner.core.getOriginalRedAt(owner.core.getOriginalRedLen() - 1);
				} else {
					voltage1 = owner.core.getAcIrAt(owner.core.getAcIrLen() - 1);
					voltage2 = owner.core.getAcRedAt(owner.core.getAcRedLen() - 1);
				}
				if (owner.signalListener != null) {
					owner.signalListener.onVoltages(new double[] { voltage1, voltage2, sample[3] });
					if(!owner.detected){
						owner.detected = true;
					}
				}


			}
		}

	}

}
