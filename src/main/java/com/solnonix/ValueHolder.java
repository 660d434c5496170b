package com.solnonix;

/**
 * Holds one static value shared by the whole process.
 */
public class ValueHolder {
	/** Global Value **/
	public static double value = 0.0;
}
