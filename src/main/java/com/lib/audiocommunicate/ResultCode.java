/*
 * Outcome passed to onResult: FAILURE on a read-id timeout, DESTROIED for one constant id.
 */
package com.lib.audiocommunicate;

public enum ResultCode {
	SUCCESS,
	FAILURE,
	DESTROIED;
}
