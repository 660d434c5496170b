/*
 * Sends the read-id signal once, then checks every 200 ms until an id is detected or the mode
 * changes. With timeoutMs 1000 it gives up after six sleeps, about 1200 ms, marking detected and
 * reporting FAILURE.
 */
package com.lib.audiocommunicate;

import com.lib.audiocommunicate.codec.ToneCodec;

class TimeoutThread extends Thread {
	
	CommunicationManager owner;
	private final long timeoutMs;

	TimeoutThread(CommunicationManager aOwner, long timeoutMs) {
		owner = aOwner;
		this.timeoutMs = timeoutMs;
	}

	@Override
	public void run() {
		int count = 0;

		owner.player.enqueue(ToneCodec.readIdSignal(), owner.frequency,0);
		while(CommandType.READ_ID == owner.mode && !owner.detected) {
			if(count*200 <= timeoutMs){
				count++;
				try {
					sleep(200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}else{
				owner.detected = true;
				if(owner.resultListener != null){
					owner.resultListener.onResult(ResultCode.FAILURE, null);
				}
				break;
			}
		}
	}

}
