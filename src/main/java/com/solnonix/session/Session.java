/*
 * Holds the current device id in a static field; it is null until something sets it.
 */
package com.solnonix.session;

public class Session {

    public static String deviceId = null;
}
