package com.lib.audiocommunicate;

/**
 * Callbacks for device discovery, updates and command results.
 */
public abstract interface CommunicationListener {

	public abstract void onDeviceFound(SignalPoint point);
	public abstract void onResult(ResultCode resultCode, String result);
	public abstract void onDeviceUpdate(SignalPoint point);
}
