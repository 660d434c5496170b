/*
 * Holds one process-wide fixed thread pool, built once in the static initializer when the class
 * first loads. getExecutor hands that pool to TaskThread, which submits itself to it.
 */
package com.solnonix.data;

import android.os.Handler;

import com.solnonix.config.AppState;
import com.solnonix.device.CpuCounter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskPool {

    private static String poolName = "TaskPool";

    private static TaskPool instance = null;

    /**
     * Copied once at class load, so later changes to AppState.debugEnabled are not seen here.
     */
    private static final boolean debugMode = AppState.debugEnabled;

    private static int threadCount = 5;

    private static ExecutorService executor = null;

    private static Handler handler = new TaskHandler();

    static {
        // Always replaces the default of 5; for example, 4 CPUs gives 4 × 5 = 20 threads.
        threadCount = CpuCounter.getCpuCount();
        instance = new TaskPool(threadCount * 5);
    }

    protected TaskPool (int threadNum){
        // Writes the static field, so each construction replaces the shared executor.
        executor = Executors.newFixedThreadPool(threadNum);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
