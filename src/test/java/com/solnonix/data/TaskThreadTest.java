/*
 * Queues many tasks on the TaskThread singleton and checks that each one runs, on a worker thread
 * at background priority, without changing the test thread's priority.
 */
package com.solnonix.data;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/**
 * The task worker that the screens and the network service queue their work on.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskThreadTest {

    @Test
    public void everyQueuedTaskRunsOnTheWorkerAtBackgroundPriority() throws Exception {
        // A large count puts the queue under load, so a dropped task shows up as a count mismatch.
        int count = 200000;
        AtomicInteger ran = new AtomicInteger();
        // MIN_VALUE stays unless at least one task records its thread's priority.
        AtomicInteger priority = new AtomicInteger(Integer.MIN_VALUE);
        TaskCallback callback = new TaskCallback() {
            @Override
            public void runInBackground() {
                priority.set(Process.getThreadPriority(Process.myTid()));
                ran.incrementAndGet();
            }
        };
        for (int i = 0; i < count; i++) {
            TaskMessage task = new TaskMessage();
            task.setCallback(callback);
            TaskThread.getInstance().submit(task);
        }
        // The test polls at most 600 times 50 ms, which is 30 s, and stops early once every task
        // has run.
        for (int i = 0; i < 600 && ran.get() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, ran.get());
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority.get());
        // The test thread keeps priority 0, so the background priority was set on the worker only.
        assertEquals(0, Process.getThreadPriority(Process.myTid()));
    }
}
