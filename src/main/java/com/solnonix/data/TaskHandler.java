/*
 * Does the same work as CallbackHandler but reads the public callback field. Results go to the
 * list or object onResult by callback type, and other callbacks get onComplete, all on the Looper
 * of the thread that created this handler.
 */
package com.solnonix.data;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class TaskHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        TaskMessage message = (TaskMessage)msg.obj;
        if (message.getCallback() instanceof ListTaskCallback) {
            ((ListTaskCallback)message.callback).onResult((List) message.getPayload());
        } else if (message.getCallback() instanceof ObjectTaskCallback) {
            ((ObjectTaskCallback)message.callback).onResult(message.getPayload());
        } else {
            // This branch also serves the plain TaskCallback base class, which only gets
            // onComplete.
            message.callback.onComplete();
        }
    }
}
