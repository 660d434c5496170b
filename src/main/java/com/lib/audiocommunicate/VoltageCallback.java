/*
 * Receives per-frame values: two from core, then the frame's fourth word.
 */
package com.lib.audiocommunicate;

public interface VoltageCallback {
	
	void onVoltages(double[] voltage);

}
