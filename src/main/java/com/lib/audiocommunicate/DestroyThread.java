/*
 * Repeats the destroy tone every 200 ms while the manager stays in DESTROY mode, then marks the
 * exchange ended once the delay is used up; nothing decodes replies in this mode.
 */
package com.lib.audiocommunicate;

import android.util.Log;

import com.lib.audiocommunicate.codec.ToneCodec;

class DestroyThread extends Thread {
    final CommunicationManager manager;
    private final long delay;

    DestroyThread(CommunicationManager manager, long delay) {
        this.manager = manager;
        this.delay = delay;
    }

    @Override
    public void run() {
        manager.player.clear();
        int j = 0;

        // With delay 1000, j runs from 0 to 5, so six tones go out over about 1.2 s before
        // detected is set.
        while (CommandType.DESTROY == manager.mode && !manager.detected) {
            if (j * 200 <= delay) {
                manager.player.enqueue(ToneCodec.destroyTone(), manager.frequency, manager.offset);
                j++;
                Log.d("CCommunicationManager", "send destroy");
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
