package com.solnonix;

/**
 * Holds one static value shared by the whole process.
 */
public class ValueHolder {
	/** The probe's voltage at the frequency found, reported with the device info. **/
	public static double voltage = 0.0;
}
