package com.solnonix.network;

import a.b.c;

import com.solnonix.config.AppState;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NetworkClient {

    private ResponseListener listener;

    private c commandSocket;

    private c dataSocket;

    private static NetworkClient instance = null;

    private boolean closed = false;

    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Opens both sockets with a 5000 timeout and connects them to their endpoints.
     */
    public NetworkClient() {
        commandSocket = AppState.requestQueue.a(8);
        dataSocket = AppState.requestQueue.a(3);
        commandSocket.a(5000);
        dataSocket.a(5000);
        commandSocket.a("tcp://203.0.113.10:5555");
        dataSocket.a("tcp://203.0.113.10:5557");
    }

    /**
     * A new client replaces a closed one; not synchronized.
     */
    public static NetworkClient getInstance() {
        if (instance == null || instance.closed) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * Does nothing once closed; encoding failures are printed and the message dropped.
     */
    public void send(String msg) {
        if (closed) return;
        // The write lock keeps sends exclusive with each other and with close.
        Lock readLock = lock.writeLock();
        try {
            readLock.lock();
            byte[] bytes = msg.getBytes("utf8");
            commandSocket.c(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns null when closed; send and receive share one exclusive lock so replies stay paired
     * with their requests.
     */
    public String request(String msg) {
        String response = null;
        if (closed) return response;
        Lock readLock = lock.writeLock();
        readLock.lock();
        dataSocket.b(msg);
        response = dataSocket.b();
        // Not in a finally block, so an exception above leaves the lock held.
        readLock.unlock();
        return response;
    }

    public void close() {
        Lock readLock = lock.writeLock();
        try {
            readLock.lock();
            listener = null;
            closed = true;
            commandSocket.a();
            dataSocket.a();
        } catch (Exception se) {
            se.printStackTrace();
        } finally {
            readLock.unlock();
        }

    }
}
