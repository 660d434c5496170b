/*
 * Wraps two ZeroMQ sockets to the host in AppState: a PUSH socket on port 5555 for one-way
 * commands and a REQ socket on port 5557 for request-reply. getInstance shares one client and
 * builds a new one after close. send, request and close all take the same write lock, so only one
 * of them touches the sockets at a time and close cannot run mid-request. The closed flag is
 * checked both before and after taking the lock.
 */
package com.solnonix.network;

import com.solnonix.config.AppState;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.zeromq.ZMQ;

public class NetworkClient {

    private ResponseListener listener;

    private ZMQ.Socket commandSocket;

    private ZMQ.Socket dataSocket;

    private static NetworkClient instance = null;

    private boolean closed = false;

    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public NetworkClient() {
        commandSocket = AppState.zmqContext.socket(ZMQ.PUSH);
        dataSocket = AppState.zmqContext.socket(ZMQ.REQ);
        commandSocket.setReceiveTimeOut(5000);
        // After 5 seconds with no reply, recvStr returns null, so request returns null on a
        // timeout.
        dataSocket.setReceiveTimeOut(5000);
        // A request whose reply timed out must not block the next one, nor take its late reply.
        dataSocket.setReqRelaxed(true);
        // Correlation tags each request so that a reply to an earlier, abandoned request is
        // dropped.
        dataSocket.setReqCorrelate(true);
        // ZeroMQ connect is asynchronous: it succeeds even when the server is down, and the link
        // forms once the server is up.
        commandSocket.connect("tcp://" + AppState.serverHost + ":5555");
        dataSocket.connect("tcp://" + AppState.serverHost + ":5557");
    }

    /**
     * A new client replaces a closed one.
     */
    public static synchronized NetworkClient getInstance() {
        if (instance == null || instance.closed) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public void send(String msg) {
        // Fast return without the lock; the check is repeated under the lock because close may run
        // in between.
        if (closed) return;
        Lock writeLock = lock.writeLock();
        try {
            writeLock.lock();
            if (closed) return;
            // Sent as UTF-8 bytes; "utf8" is an accepted alias for that charset.
            byte[] bytes = msg.getBytes("utf8");
            commandSocket.send(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns the reply text, or null when the client is closed or no reply arrives before the
     * timeout.
     */
    public String request(String msg) {
        String response = null;
        if (closed) return response;
        Lock writeLock = lock.writeLock();
        // Locked before the try, so finally unlocks only a lock this thread holds.
        writeLock.lock();
        try {
            if (closed) return response;
            // Relaxed mode allows this send even if the previous request never got its reply.
            dataSocket.send(msg);
            response = dataSocket.recvStr();
        } finally {
            writeLock.unlock();
        }
        return response;
    }

    public void close() {
        Lock writeLock = lock.writeLock();
        try {
            writeLock.lock();
            listener = null;
            // Set before the sockets close, so the early checks in send and request turn away
            // later calls and getInstance builds a new client.
            closed = true;
            commandSocket.close();
            dataSocket.close();
        } catch (Exception se) {
            // Errors while closing are only printed; closed is already true, so the client still
            // counts as closed.
            se.printStackTrace();
        } finally {
            writeLock.unlock();
        }

    }
}
