/*
 * Handles each finished TaskMessage on the Looper of the thread that created this Handler. List
 * callbacks get the payload cast to List, object callbacks get it as is, and any other callback
 * gets onComplete.
 */
package com.solnonix.data;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class CallbackHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        TaskMessage message = (TaskMessage)msg.obj;
        // Checking ListTaskCallback first matters only for the cast: its payload must really be a
        // List, or the cast throws.
        if (message.getCallback() instanceof ListTaskCallback) {
            ((ListTaskCallback)message.getCallback()).onResult((List) message.getPayload());
        } else if (message.getCallback() instanceof ObjectTaskCallback) {
            ((ObjectTaskCallback)message.getCallback()).onResult(message.getPayload());
        } else {
            message.getCallback().onComplete();
        }
    }
}
