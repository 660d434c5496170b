/*
 * Reacts to three broadcasts for the main activity by writing its fields and calling its methods
 * directly. When audio becomes noisy (the headset is pulled), it clears running, stops measuring,
 * puts back the saved music volume and shows the insert-probe tip. A plug event with state 1 saves
 * the volume, raises it to maximum, starts the voltage scan and shows the insert-finger tip. A
 * calibration broadcast carrying all three coefficient extras overwrites the communicator's A, B
 * and C.
 */
package com.solnonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

class HeadsetReceiver extends BroadcastReceiver {
	
	final MainActivity owner;

	HeadsetReceiver(MainActivity main) {
		owner = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		 String action = intent.getAction();
		   
		    if( AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) ){
		      
		      owner.running=false;
		    	
		    	owner.stopMeasuring();
		      
		     
		       
		       // Puts back the volume captured at plug-in; if no plug event came first,
		       // savedVolume still holds its default 0.
		       owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, owner.savedVolume, 0);
		     owner.showInsertProbe();
		   
		    }else 	if( Intent.ACTION_HEADSET_PLUG.equals(action) ){
				if (intent.hasExtra("state")){
					// Only state 1 (plugged) acts; a plug event with any other state does nothing
					// in this branch.
					if (intent.getIntExtra("state", 0) == 1){
						owner.running=true;
						// The volume must be saved before it is raised, so the noisy branch can
						// put it back.
						owner. savedVolume=owner. audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						
						owner. audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, owner.maxVolume, 0);
						owner.startScanVoltage();
					
						owner.showInsertFinger();
						
						
						
					}
					}
			}else if( "com.solnonix.service.NetworkService.ACTION_CALIBRATE_CHANGED".equals(action))
			{
				if (intent.hasExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_A")&&intent.hasExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_B")&&intent.hasExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_C")){
					
					if(owner.communicator!=null)
					{
					
						// The current coefficients serve as defaults, so an extra that is present
						// but not readable as a double keeps the existing value.
						final	double defaultA=owner.communicator.getCoefficientA();
						final double defaultB=owner.communicator.getCoefficientB();
						
						final double defaultC=owner.communicator.getCoefficientC();
						final double a=intent.getDoubleExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_A", defaultA);
						
						final double 	b=intent.getDoubleExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_B", defaultB);
						final double c=intent.getDoubleExtra("com.solnonix.service.NetworkService.EXTRA_CALIBRATE_C", defaultC);
						
						owner.communicator.setCoefficients(a, b, c);
						if(MainActivity.debugLog)
						Log.d(MainActivity.TAG, "a:"+a+"  b:"+b+"  c:"+c);
					
					}
	
					}
	
				
			}
			
	}

}
