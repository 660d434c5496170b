/*
 * A callback whose result arrives as a plain Object, on the handler thread.
 */
package com.solnonix.data;

public abstract class ObjectTaskCallback extends TaskCallback {

    public abstract void onResult(Object result);

}
