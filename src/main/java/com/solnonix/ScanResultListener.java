/*
 * Handles the audio library's scan and ID-read results for the main activity, moving the device
 * through a fixed command sequence. A found device's frequency is saved and applied, then READ_ID
 * is sent. A successful ID is looked up in the blacklist store: a match gets DESTROY, otherwise
 * TEST mode starts, the ID is reported to the network service and the activity is marked
 * connected. A failed read retries READ_ID until five failures in a row.
 */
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
	public void onDeviceFound(SignalPoint point) {

		if (point == null) {
			// Scan error, library cannot find device

			owner.communicator.stop();
		} else {
			// Saving the frequency lets the next onCreate start at it instead of the 15000
			// default.
			owner.settingsStore.putValue("CONFIG_LAST_FREQUENCE", point.getFrequency());
		
			owner.communicator.setFrequency(point.getFrequency());
			Log.d(MainActivity.TAG,
					"onScanVoltageFinished leftFrequence:" + point.getFrequency()
							);
			// Start read device ID
			owner.communicator.startMode(CommandType.READ_ID, 1000);
			// Get calibration value
			ValueHolder.voltage = point.getLeftVoltage() * 2 / 1000.0;
			
		}

	}

	@Override
	public void onResult(ResultCode code, String deviceID) {
		

		if (ResultCode.SUCCESS == code) {
			// Resets the count so a later run of failures starts from zero.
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
				owner.networkService.reportLocation(deviceID);
				owner.networkService.reportDeviceInfo(deviceID, owner.communicator.getFrequency(), 
						owner.communicator.getCoefficientA());
				owner.networkService.selectDevice(deviceID);
				owner.networkService.requestCalibration(deviceID);
				// connected lets VolumeGuardThread resend TEST when data stalls.
				owner.connected=true;
				Log.d(MainActivity.TAG,"deviceid:"+deviceID);

			}
		} else if (ResultCode.DESTROIED == code) {
			Log.d(MainActivity.TAG,"destroied:"+deviceID);
		} else {
			// The count is raised before the check: failures 1 to 4 retry READ_ID, and the fifth
			// stops retrying until a success resets the count.
			owner.readFailures++;
			Log.d(MainActivity.TAG,"read nothing");
			if(owner.readFailures<5){
				//retry reading id
				owner.communicator.startMode(CommandType.READ_ID, 1000);
			}
		}
	}

	@Override
	public void onDeviceUpdate(SignalPoint point) {

	}
}
