/*
 * Worker for a single voltage reading: queues one burst and polls detected every 200 ms until
 * VoltageListener reports or the delay runs out, then clears the queue.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.codec.ToneCodec;

/**
 * Plays one burst at the base frequency and waits up to delay for a reading.
 */
class VoltageThread extends Thread {
    final CommunicationManager manager;
    private final int delay;

    VoltageThread(CommunicationManager manager, int delay) {
        this.manager = manager;
        this.delay = delay;
    }

    @Override
    public void run() {
        int count = 0;
        manager.player.clear();

        short[] toneBurst = ToneCodec.toneBurst(manager.frequency, manager.frequency);
        manager.player.enqueue(toneBurst, manager.frequency, 0, 600, 200, 200);

        while (CommandType.VOLTAGE == manager.mode && !manager.detected) {
            // With delay 1000 the loop sleeps six times, about 1.2 s, before reporting null.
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
                    manager.resultListener.onDeviceUpdate(null);
                }
                break;
            }
        }
        // Also clears the queue when the loop ended because of stop or a new mode.
        manager.player.clear();
    }
}
