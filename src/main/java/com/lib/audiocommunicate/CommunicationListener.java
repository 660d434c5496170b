/*
 * Callbacks for device signals and for final read results with a ResultCode.
 */
package com.lib.audiocommunicate;

public interface CommunicationListener {

	void onDeviceFound(SignalPoint point);
	void onResult(ResultCode resultCode, String result);
	void onDeviceUpdate(SignalPoint point);
}
