/*
 * Checks recorded buffers during the first voltage scan. Each element is decoded into frequency,
 * left voltage, right voltage and quality, and the first reading inside the accepted range ends
 * the scan and is reported as the found device. Runs on the recorder's callback thread alongside
 * ScanVoltageThread, which reports null if nothing qualifies in time.
 */
package com.lib.audiocommunicate;

import android.util.Log;

import com.lib.audiocommunicate.codec.ToneCodec;
import com.lib.audiocommunicate.buffer.SampleBuffer;

class ScanVoltageListener implements SampleListener {
    final CommunicationManager manager;

    ScanVoltageListener(CommunicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSamples(SampleBuffer samples) {
        if (CommandType.SCAN_VOLTAGE == manager.mode && !manager.detected) {
            for (int i = 0; i < samples.size(); i++) {
                int[] result = ToneCodec.decode((short[]) samples.get(i));
                // Elements that fail to decode, or that decode to fewer than four values, are
                // skipped.
                if (result != null && result.length >= 4) {
                    SignalPoint signalPoint = new SignalPoint();
                    signalPoint.setFrequency(result[0]);
                    signalPoint.setLeftVoltage(result[1]);
                    signalPoint.setRightVoltage(result[2]);
                    signalPoint.setQuality(result[3]);
                    // At the base frequency the range is 1351 to 1499; at any other frequency 1201
                    // to 1849. Ends are excluded.
                    if (signalPoint.getFrequency() == manager.frequency && (signalPoint.getLeftVoltage() > 1350 && signalPoint.getLeftVoltage() < 1500)
                            || signalPoint.getFrequency() != manager.frequency && (signalPoint.getLeftVoltage() > 1200 && signalPoint.getLeftVoltage() < 1850)) {
                        // && binds tighter than ||, so each frequency case carries its own range.
                        // With base 16000, a left voltage of 1600 is rejected at 16000 but
                        // accepted at 15000.
                        manager.detected = true;

                        if (manager.resultListener != null) {
                            Log.d(CommunicationManager.TAG, "communicationManager frequence:" + signalPoint.getFrequency() +
                                    "  left voltage:" + signalPoint.getLeftVoltage());
                            manager.resultListener.onDeviceFound(signalPoint);
                        }
                        // Only the first accepted reading in the buffer is reported, and detected
                        // also stops later buffers.
                        break;
                    }
                }
            }
        }
    }
}
