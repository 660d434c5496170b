package com.solnonix.config;

import org.zeromq.ZMQ;

public class AppState {

    public static boolean debugEnabled = false;

    public static boolean sessionActive = false;

    public static long lastSyncTime = 0;

    /**
     * The SolnoNix server's host; the system property solnonix.server.host points runs and tests
     * elsewhere.
     */
    public static String serverHost = System.getProperty("solnonix.server.host", "203.0.113.10");

    /**
     * Created once at class load and shared by every NetworkClient.
     */
    public static final ZMQ.Context zmqContext;
    static {
        zmqContext = ZMQ.context(1);
    }
}
