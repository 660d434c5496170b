/*
 * Worker for the first voltage scan: queues all tone bursts up front, then polls the shared
 * detected flag every 200 ms. It stops when ScanVoltageListener accepts a reading, or reports no
 * device once the delay runs out.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.codec.ToneCodec;

/**
 * Plays the base frequency three times, then sweeps 13000 to 17500 Hz in 500 Hz steps, and waits
 * for the listener.
 */
class ScanVoltageThread extends Thread {
    final CommunicationManager manager;
    private final int delay;

    ScanVoltageThread(CommunicationManager manager, int delay) {
        this.manager = manager;
        this.delay = delay;
    }

    @Override
    public void run() {
        int count = 0;
        manager.player.clear();
        for (int i = 0; i < 3; i++) {
            short[] toneBurst = ToneCodec.toneBurst(manager.frequency, manager.frequency);
            manager.player.enqueue(toneBurst, manager.frequency, 0, 600, 200, 300);
        }
        // Ten bursts, from 13000 to 17500, follow the three at the base frequency.
        for (int frequency = 13000; frequency < 18000; frequency += 500) {
            short[] toneBurst = ToneCodec.toneBurst(frequency, frequency);
            manager.player.enqueue(toneBurst, frequency, 0, 600, 200, 300);
        }

        // With delay 3000 the loop sleeps 16 times, for count 0 to 15, about 3.2 s, before
        // reporting null.
        while (CommandType.SCAN_VOLTAGE == manager.mode && !manager.detected) {
            if (count * 200 <= delay) {
                count++;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                manager.detected = true;

                if (manager.resultListener != null) {
                    manager.resultListener.onDeviceFound(null);
                }
                break;
            }
        }
        // Drops any bursts still queued, whether the scan found a device, timed out or was ended
        // by a mode change.
        manager.player.clear();
    }
}
