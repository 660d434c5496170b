package com.solnonix.config;

import a.b.a_2;
import a.b.b_2;

public class AppState {

    public static boolean debugEnabled = false;

    public static boolean sessionActive = false;

    public static long lastSyncTime = 0;

    /**
     * Created once at class load and shared by every NetworkClient.
     */
    public static final b_2 requestQueue;
    static {
        requestQueue = a_2.a(1);
    }
}
