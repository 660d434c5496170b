/*
 * A player callback that, while the manager is started, retunes the continuous sine output to each
 * reported packet's frequency; start and stop events are ignored.
 */
package com.lib.audiocommunicate;

class ManagerListener implements MeasureListener {
    final CommunicationManager manager;

    ManagerListener(CommunicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onValue(SoundPacket sound) {
        if (manager.started) {
            manager.audioOutput.setFrequency(sound.getFrequency());
        }
    }

    @Override
    public void onStart(SoundPacket sound) {
    }

    @Override
    public void onStop(SoundPacket sound) {
    }
}
