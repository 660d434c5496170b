/*
 * Runs one background loop that drains a shared queue of TaskMessages. submit appends a task and
 * notifies the loop. The loop, running on a TaskPool thread at background priority, calls each
 * callback's runInBackground and then posts the task to CallbackHandler for delivery on that
 * handler's Looper. The object is never started as a Thread: the constructor hands it to the
 * executor as a Runnable. getInstance creates it lazily, and the static queue is replaced on each
 * construction.
 */
package com.solnonix.data;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskThread extends Thread {

    private static List pending = null;

    private static TaskThread instance = null;

    /**
     * Built when this class initializes, so that thread must have a Looper or the Handler
     * constructor throws; results are delivered on it.
     */
    private static Handler resultHandler = new CallbackHandler();

    private boolean stopped = false;

    public TaskThread() {
        stopped = false;
        // A new instance replaces the static queue, so tasks still in the previous list are no
        // longer seen by this loop.
        pending = Collections.synchronizedList(new ArrayList());
        TaskPool.getExecutor().submit(this);
    }

    public static TaskThread getInstance() {
        if (instance == null) {
            instance = new TaskThread();
        }
        return instance;
    }

    /**
     * Synchronized on this so that notify holds the same monitor run waits on.
     */
    private synchronized void addTask(TaskMessage task) {
        if (instance == null) {
            instance = new TaskThread();
            pending.add(task);
        } else {
            pending.add(task);
        }
        // Wakes the loop if it is parked in wait; if it is busy, the task is picked up on the next
        // pass of the drain loop.
        this.notify();
    }

    public void submit(TaskMessage task) {
        this.addTask(task);
    }

    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (!stopped) {
            try {
                while(pending.size() > 0) {
                    // remove(0) takes the oldest task first, so tasks run in the order submitted.
                    TaskMessage task = (TaskMessage) pending.remove(0);
                    // A task with a null callback is removed but never posted.
                    if (task.getCallback() != null) {
                        task.getCallback().runInBackground();
                        // Posted only after runInBackground returns, so the handler sees the
                        // finished work.
                        Message msg = resultHandler.obtainMessage();
                        msg.obj = task;
                        resultHandler.sendMessage(msg);
                    }
                    if (stopped) {
                        pending.clear();
                        return;
                    }
                }
                // sleep until a new task is queued
                try {
                    synchronized(this) {
                        // Checking emptiness under the monitor prevents a lost wake-up: addTask
                        // also holds this monitor, so a task added after the drain is seen here or
                        // its notify comes after the wait begins.
                        if (pending.isEmpty()) {
                            this.wait();
                        }
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    if (stopped) {
                        pending.clear();
                        return;
                    }
                }
            } catch (Exception e) {
                // Other exceptions from a callback are printed and the loop continues, so one
                // failing task does not end the worker.
                e.printStackTrace();
            }
        }
    }
}
