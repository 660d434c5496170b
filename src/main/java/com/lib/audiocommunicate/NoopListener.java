/*
 * Discards every recorded buffer; destroy mode installs it, so incoming audio is ignored while
 * tones play.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.buffer.SampleBuffer;

class NoopListener implements SampleListener {
    final CommunicationManager manager;

    NoopListener(CommunicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSamples(SampleBuffer samples) {
    }
}
