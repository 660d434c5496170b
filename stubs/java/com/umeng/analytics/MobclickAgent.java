// Stand-in for the Umeng analytics service: it keeps and logs what it is told, and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics agent: each call is kept in {@link #calls} and written to the log.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /**
     * Every call received, in order, as "name: arguments".
     */
    public static final List<String> calls = new ArrayList<String>();

    private static synchronized void keep(String call) {
        calls.add(call);
        Log.d(TAG, call);
    }

    public static void onError(Context context) {
        keep("onError: " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        keep("onEvent: " + eventId + ", " + label);
    }

    public static void onPause(Context context) {
        keep("onPause: " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        keep("onResume: " + context.getClass().getName());
    }

    public static void setDebugMode(boolean debug) {
        keep("setDebugMode: " + debug);
    }

    public static void updateOnlineConfig(Context context) {
        keep("updateOnlineConfig");
    }
}
