package com.solnonix;

import android.util.Log;

import com.lib.audiocommunicate.CommandType;
import com.lib.audiocommunicate.CommunicationListener;
import com.lib.audiocommunicate.ResultCode;
import com.lib.audiocommunicate.SignalPoint;

class ScanResultListener implements CommunicationListener {
	final MainActivity owner;

	ScanResultListener(MainActivity main) {
		owner = main;
	}
	@Override
	public void onDeviceFound(SignalPoint dot) {

		if (dot == null) {
			// Scan error, library cannot find device

			owner.communicator.stop();
		} else {
			owner.settingsStore.putValue("CONFIG_LAST_FREQUENCE", dot.getFrequency());
		
			owner.communicator.setFrequency(dot.getFrequency());
			Log.d(MainActivity.TAG,
					"onScanVoltageFinished leftFrequence:" + dot.getFrequency()
							);
			// Start read device ID
			int len = 1000;
			owner.communicator.startMode(CommandType.READ_ID, len);
			// Get calibration value
			double leftVoltage2 = dot.getLeftVoltage() * 2;
			ValueHolder.value = leftVoltage2 / 1000.0;
			
		}

	}

	@Override
	public void onResult(ResultCode code, String deviceID) {
		

		if (ResultCode.SUCCESS == code) {
			owner.readFailures=0;
			// Check if device is blocked

			if (owner.deviceStore.queryByDevice(deviceID).size() > 0) {
				// blocked device, destroy it
				owner.communicator.startMode(CommandType.DESTROY, 1000);
				Log.w(MainActivity.TAG, "destroying:" + deviceID);

			} else {
				// reported on the recording thread: the views are touched on the UI thread
				owner.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						owner.showInsertFinger();
					}
				});
				// Start normal test
				owner.communicator.startMode(CommandType.TEST, 1000);
				owner.recorder.reportLocation(deviceID);
				owner.recorder.reportDeviceInfo(deviceID, owner.communicator.getFrequency(), 
						owner.communicator.getCoefficientA());
				owner.recorder.selectDevice(deviceID);
				owner.recorder.requestCalibration(deviceID);
				owner.connected=true;
				Log.d(MainActivity.TAG,"deviceid:"+deviceID);

			}
		} else if (ResultCode.DESTROIED == code) {
			Log.d(MainActivity.TAG,"destroied:"+deviceID);
		} else {
			owner.readFailures++;
			Log.d(MainActivity.TAG,"read nothing");
			if(owner.readFailures<5){
				//retry reading id
				owner.communicator.startMode(CommandType.READ_ID, 1000);
			}
		}
	}

	@Override
	public void onDeviceUpdate(SignalPoint dot) {

	}
}
