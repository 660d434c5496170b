/*
 * Base hook: runInBackground runs on the worker, and onComplete covers callbacks with no result.
 */
package com.solnonix.data;

public class TaskCallback {

    public void runInBackground() {

    }

    public void onComplete() {}

}
