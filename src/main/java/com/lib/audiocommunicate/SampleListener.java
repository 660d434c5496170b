/*
 * Receives batches of decoded frames, each element a short[] of decoded words.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.buffer.SampleBuffer;

interface SampleListener {
	
	void onSamples(SampleBuffer buffer);

}
