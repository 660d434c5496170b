/*
 * Worker for the second voltage scan: queues three bursts at the base frequency and a finer sweep,
 * then waits until the player's queue drains. It then chooses the best collected reading with
 * pickBestPoint and reports it, or null. It stops early if ScanVoltageV2Listener accepts a reading
 * or the mode changes; no time limit applies besides the queue draining.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.codec.ToneCodec;

import java.util.ArrayList;

class ScanVoltageV2Thread extends Thread {
    final CommunicationManager manager;
    private final ArrayList points;

    ScanVoltageV2Thread(CommunicationManager manager, ArrayList points) {
        this.manager = manager;
        this.points = points;
    }

    @Override
    public void run() {
        manager.player.clear();
        for (int i = 0; i < 3; i++) {
            short[] toneBurst = ToneCodec.toneBurst(manager.frequency, manager.frequency);
            manager.player.enqueue(toneBurst, manager.frequency, 0, 600, 200, 300);
        }
        // Steps of 300 Hz give 17 bursts, from 13000 to 17800, after the three base bursts.
        for (int frequency = 13000; frequency < 18000; frequency += 300) {
            short[] toneBurst = ToneCodec.toneBurst(frequency, frequency);
            manager.player.enqueue(toneBurst, frequency, 0, 600, 200, 300);
        }
        while (CommandType.SCAN_VOLTAGE_V2 == manager.mode && !manager.detected) {
            // Polled every 200 ms; an empty queue is taken as the end of the sweep.
            if (!manager.player.isQueueEmpty()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                manager.detected = true;
                if (manager.resultListener != null) {
                    // The points list is also written by the listener thread; the pick sorts it in
                    // place, so both hold the list's lock.
                    SignalPoint bestPoint;
                    synchronized (points) {
                        bestPoint = manager.pickBestPoint(this.points);
                    }
                    // reject points outside the accepted voltage range
                    if (bestPoint != null && (bestPoint.getLeftVoltage() > 2000 || bestPoint.getLeftVoltage() < 1100)) {
                        // Example: readings 1600 and 2100 pick 1600, which is kept. A lone 2100 is
                        // picked, then rejected, and null is reported.
                        bestPoint = null;
                    }
                    manager.resultListener.onDeviceFound(bestPoint);
                }
                break;
            }
        }
        // Clears any bursts left over when the loop ends early through the listener or a mode
        // change.
        manager.player.clear();
    }
}
