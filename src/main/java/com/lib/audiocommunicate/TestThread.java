/*
 * Repeats the test tone every 200 ms while the manager stays in TEST mode and nothing has ended
 * the exchange, and marks it ended once the delay is used up. Replies go to the VoltageDecoder
 * that startTest installs.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.codec.ToneCodec;

class TestThread extends Thread {
    final CommunicationManager manager;
    private final long delay;

    TestThread(CommunicationManager manager, long delay) {
        this.manager = manager;
        this.delay = delay;
    }

    @Override
    public void run() {
        int j = 0;
        manager.player.clear();

        while (CommandType.TEST == manager.mode && !manager.detected) {
            // With delay 400, tones go out at j = 0, 1 and 2, three in all.
            if (j * 200 <= delay) {
                manager.player.enqueue(ToneCodec.testTone(), manager.frequency, manager.offset);
                j++;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                manager.detected = true;
                break;
            }
        }
    }
}
