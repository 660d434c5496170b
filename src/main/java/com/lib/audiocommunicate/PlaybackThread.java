/*
 * Drains AudioPlayer2's queue onto its AudioTrack. Each packet becomes lead-in pilot tone,
 * modulated data, then a pilot gap, with callbacks between the parts. An empty queue yields
 * continuous tone at the last pilot frequency. On exit the thread stops the track and clears
 * playing, so play() can start a new thread.
 */
package com.lib.audiocommunicate;

import android.media.AudioTrack;

class PlaybackThread extends Thread {
	
	AudioPlayer2 owner;

	PlaybackThread(AudioPlayer2 aOwner) {
		owner = aOwner;
	}
	
	@Override
	public void run() {
        short buffer[] = new short[512];

        while (owner.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && owner.playing) {
            SoundPacket packet;

            // the player's queue methods lock on the player itself
            synchronized(owner) {
                // Locks the player, the same lock its synchronized enqueue and clear use.
                packet = (SoundPacket) owner.queue.poll();
            }

            if (packet == null) {
                owner.modulator.fillSine(buffer, 0, buffer.length, owner.currentFrequency, 44100);
                owner.track.write(buffer, 0, buffer.length);
                continue;
            }

            int leadIn = packet.getLeadIn();
            int gap = packet.getGap();
            int pilotFreq = packet.getFrequency();

            owner.currentFrequency = pilotFreq;

            // Callbacks fire as samples are handed to the track, before they are heard.
            if(owner.callback != null) owner.callback.onStop(packet);

            if(leadIn > 0) {
                // Converts milliseconds to samples, trimmed to whole periods of 44100/pilotFreq.
                // For example, 200 ms at 16000 Hz gives 8820 samples with a period of 2, so all
                // 8820 stay. pilotFreq must be 1 to 44100, or the modulo divides by zero.
                int len = (int) (leadIn * 44.1);
                len -= len % (44100 / pilotFreq);

                short[] leadInTone = new short[len];
                owner.modulator.fillSine(leadInTone, 0, leadInTone.length, pilotFreq, 44100);
                owner.track.write(leadInTone, 0, leadInTone.length);
            }

            if(owner.callback != null) owner.callback.onValue(packet);

            if(packet.getSamples() != null) {
                short[] modulated = owner.modulate(packet.getBitRate(), packet.getSamples(), pilotFreq, packet.getCarrier());

                if(modulated != null) {
                    owner.track.write(modulated, 0, modulated.length);
                }
            }

            if(owner.callback != null) owner.callback.onStart(packet);

            if(gap > 0) {
                int len = (int) (gap * 44.1);
                len -= len % (44100/pilotFreq);

                short[] pilots = new short[len];
                owner.modulator.fillSine(pilots, 0, pilots.length, pilotFreq, 44100);
                owner.track.write(pilots, 0, pilots.length);
            }

        }
	
	owner.track.stop();
	owner.playing = false;
}

}
