/*
 * Modes a CommunicationManager can be in; read-id handling acts only in READ_ID.
 */
package com.lib.audiocommunicate;

public enum CommandType {
	
	NONE, 
	READ_ID, 
	VOLTAGE, 
	SCAN_VOLTAGE, 
	TEST,
	DESTROY,
	SCAN_VOLTAGE_V2;

}
