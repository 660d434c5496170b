/*
 * Checks recorded buffers during the second voltage scan. Each decoded reading is appended to the
 * points list shared with ScanVoltageV2Thread, which picks the best one when the sweep has
 * finished. A reading that already falls in the accepted range ends the scan early and is reported
 * directly. Runs on the recorder's callback thread, so list access is guarded by the list's own
 * lock.
 */
package com.lib.audiocommunicate;

import android.util.Log;

import com.lib.audiocommunicate.codec.ToneCodec;
import com.lib.audiocommunicate.buffer.SampleBuffer;

import java.util.ArrayList;

class ScanVoltageV2Listener implements SampleListener {
    final CommunicationManager manager;
    private final ArrayList points;

    ScanVoltageV2Listener(CommunicationManager manager, ArrayList points) {
        this.manager = manager;
        this.points = points;
    }

    @Override
    public void onSamples(SampleBuffer samples) {
        if (CommandType.SCAN_VOLTAGE_V2 == manager.mode && !manager.detected) {
            for (int i = 0; i < samples.size(); i++) {
                int[] result = ToneCodec.decode((short[]) samples.get(i));
                if (result != null && result.length >= 4) {
                    SignalPoint signalPoint = new SignalPoint();
                    signalPoint.setFrequency(result[0]);
                    signalPoint.setLeftVoltage(result[1]);
                    signalPoint.setRightVoltage(result[2]);
                    signalPoint.setQuality(result[3]);

                    // Every decodable reading is kept, in range or not, so the thread's pick sees
                    // the whole sweep.
                    synchronized (points) {
                        points.add(signalPoint);
                    }

                    // Same bounds as the first scan: 1351 to 1499 at the base frequency, 1201 to
                    // 1849 otherwise.
                    if (signalPoint.getFrequency() == manager.frequency && (signalPoint.getLeftVoltage() > 1350 && signalPoint.getLeftVoltage() < 1500)
                            || signalPoint.getFrequency() != manager.frequency && (signalPoint.getLeftVoltage() > 1200 && signalPoint.getLeftVoltage() < 1850)) {
                        // Once this is set, the thread's loop sees detected and exits without
                        // picking.
                        manager.detected = true;

                        if (manager.resultListener != null) {
                            Log.d("CCommunicationManager", "communicationManager frequence:" + signalPoint.getFrequency() +
                                    "  left voltage:" + signalPoint.getLeftVoltage());
                            manager.resultListener.onDeviceFound(signalPoint);
                        }
                        // Stops at the first accepted reading, so later elements of this buffer
                        // are not added to the list.
                        break;
                    }
                }
            }
        }
    }
}
