/*
 * An empty type; NetworkClient holds one and clears it on close.
 */
package com.solnonix.network;

public interface ResponseListener {

}
