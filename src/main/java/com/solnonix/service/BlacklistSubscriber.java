package com.solnonix.service;

import android.util.Log;

import com.solnonix.config.AppState;
import com.solnonix.model.NamelistEntry;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thread that subscribes to the server's blacklist topic and stores the received entries
 * until it is no longer the service's poll thread.
 */
class BlacklistSubscriber extends Thread {

    final BlacklistService service;

    /**
     * Instantiates a new Blacklist subscriber.
     *
     * @param service the service
     */
    BlacklistSubscriber(BlacklistService service) {
        this.service = service;
    }

    @Override
    public void run() {

        final a.b.c blacklistSubscriber = AppState.requestQueue.a(2);
        blacklistSubscriber.a(5000);
        blacklistSubscriber.a("tcp://203.0.113.10:5556");

        try {
            blacklistSubscriber.a("s010300010001".getBytes("utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        while (true) {

            if (BlacklistSubscriber.this != service.pollThread) {
                break;
            }

            String topic = blacklistSubscriber.c(0);
            String content = blacklistSubscriber.c(0);

            if (topic == null || content == null) {
                continue;
            }

            Lock _lock = service.lock.writeLock();

            service.blacklistStore.clearAll();

            try {
                // Received result
                if (service.debug) {
                    Log.d(BlacklistService.TAG, "received from server content:" + content);
                }

                _lock.lock();

                //parse result to entry
                JSONArray array = new JSONObject(content).getJSONArray("illegal_namelist");

                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);

                    NamelistEntry entry = new NamelistEntry();

                    entry.setDeviceId(object.getString("device_id"));
                    entry.setNamelistType(object.getInt("namelist_type"));

                    service.blacklistStore.saveNamelistEntry(entry);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                _lock.unlock();
            }

        }

        try {
            blacklistSubscriber.b("s010300010001".getBytes("utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        blacklistSubscriber.a();

        Log.d(BlacklistService.TAG, "subscriber closed");
    }

}
