/*
 * Reports the first decodable reading in voltage mode through onDeviceUpdate and ends the
 * exchange; unlike the scans, it accepts any frequency and voltage. Runs on the recorder thread,
 * racing VoltageThread, which reports null if nothing arrives in time.
 */
package com.lib.audiocommunicate;

import android.util.Log;

import com.lib.audiocommunicate.codec.ToneCodec;
import com.lib.audiocommunicate.buffer.SampleBuffer;

class VoltageListener implements SampleListener {
    final CommunicationManager manager;

    VoltageListener(CommunicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSamples(SampleBuffer samples) {
        if (CommandType.VOLTAGE == manager.mode && !manager.detected) {
            for (int i = 0; i < samples.size(); i++) {
                int[] progress = ToneCodec.decode((short[]) samples.get(i));
                // An element that fails to decode is skipped rather than ending the buffer, so a
                // later element can still supply the reading.
                if (progress == null || progress.length < 4) {
                    continue;
                }
                SignalPoint signalPoint = new SignalPoint();
                signalPoint.setFrequency(progress[0]);
                signalPoint.setLeftVoltage(progress[1]);
                signalPoint.setRightVoltage(progress[2]);
                signalPoint.setQuality(progress[3]);
                Log.d("CCommunicationManager", "communicationManager Voltage:" + signalPoint.getFrequency());
                // Set before the callback, so later buffers and the worker's loop stop even while
                // the callback is still running.
                manager.detected = true;
                if (manager.resultListener != null) {
                    manager.resultListener.onDeviceUpdate(signalPoint);
                }
                break;
            }
        }
    }
}
