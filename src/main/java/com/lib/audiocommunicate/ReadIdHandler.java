/*
 * Reports the first frame that ToneCodec decodes as an id. It acts only while the manager is in
 * READ_ID mode and nothing has been detected.
 */
package com.lib.audiocommunicate;

import android.util.Log;

import com.lib.audiocommunicate.codec.ToneCodec;
import com.lib.audiocommunicate.buffer.SampleBuffer;

class ReadIdHandler implements SampleListener {
	
	CommunicationManager owner;

	ReadIdHandler(CommunicationManager aOwner) {
		owner = aOwner;
	}

	@Override
	public void onSamples(SampleBuffer samples) {
		if(CommandType.READ_ID == owner.mode && !owner.detected) {
			for(int i = 0; i < samples.size(); i++){
				String id = ToneCodec.decodeId((short[]) samples.get(i));
				if(id != null){
					// Set even with no listener, which also ends TimeoutThread's wait.
					owner.detected = true;
					if(owner.resultListener != null) {
						Log.d("CCommunicationManager", "communicationManager:" + id);
						// One constant id reports DESTROIED; any other reports SUCCESS.
						owner.resultListener.onResult("00000000000000000000000000000000".equals(id)?ResultCode.DESTROIED:ResultCode.SUCCESS, id);
					}
					break;
				}
			}
		}
	}

}
