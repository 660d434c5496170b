/*
 * Callback that receives each batch of decoded frames collected by AudioInput.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.buffer.SampleBuffer;

public interface AudioDataListener {

    void onBuffer(SampleBuffer buffer);

}
