/*
 * Callbacks a tone player raises at the start, at each value and at the stop of a sound packet.
 */
package com.lib.audiocommunicate;

public interface MeasureListener {

    void onValue(SoundPacket sound);

    void onStart(SoundPacket sound);

    void onStop(SoundPacket sound);
}
