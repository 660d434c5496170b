/*
 * Pairs a TaskCallback with the payload that is handed back to it. The callback can be reached
 * through the public field or through the accessors.
 */
package com.solnonix.data;

public class TaskMessage {

    /**
     * Must be a List when the callback is a ListTaskCallback, since the handlers cast it.
     */
    private Object payload;

    public TaskCallback callback;

    public TaskCallback getCallback() {
        return callback;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
