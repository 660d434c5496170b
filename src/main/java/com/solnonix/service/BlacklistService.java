/*
 * Owns the name list store, the read-write lock and the pollThread field that BlacklistSubscriber
 * reads. onCreate starts a subscriber thread, and onDestroy clears pollThread, which the
 * subscriber checks on each pass to stop itself.
 */
package com.solnonix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solnonix.config.AppState;
import com.solnonix.db.NamelistDao;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Blacklist subscriber, will read blacklist from server.
 */
public class BlacklistService extends Service {

    /**
     * The Blacklist store.
     */
    NamelistDao blacklistStore;

    /**
     * The Rw lock.
     */
    ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * The Poll thread.
     */
    volatile Thread pollThread;

    /**
     * The Debug.
     */
    final boolean debug = AppState.debugEnabled;

    /**
     * The Tag.
     */
    final static String TAG = BlacklistService.class.getName();


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The store must exist before the thread starts, because the subscriber writes through it.
        blacklistStore = new NamelistDao(this);
        pollThread = new BlacklistSubscriber(this);
        pollThread.start();
        if (debug) {
            Log.d(TAG, "BlacklistService onCreate");
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // With the field null, the running subscriber no longer matches pollThread and leaves its
        // loop once its current receive returns or times out.
        pollThread = null;

        if (debug) {
            Log.d(TAG, "BlacklistService onDestroy");
        }

        super.onDestroy();
    }


}
