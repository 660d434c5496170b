/*
 * Connects a ZeroMQ SUB socket to port 5556 on AppState.serverHost, subscribed to one topic. On
 * each two-frame message it replaces the whole stored name list with the entries in the
 * illegal_namelist array, under the service's write lock and inside one database transaction. It
 * stops once pollThread no longer refers to this thread, then unsubscribes and closes the socket.
 */
package com.solnonix.service;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solnonix.config.AppState;
import com.solnonix.db.DatabaseHelper;
import com.solnonix.model.NamelistEntry;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zeromq.ZMQ;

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

        final ZMQ.Socket blacklistSubscriber = AppState.zmqContext.socket(ZMQ.SUB);
        // The 5000 ms receive timeout makes recvStr return null from time to time, so the loop can
        // recheck pollThread even when no messages arrive.
        blacklistSubscriber.setReceiveTimeOut(5000);
        blacklistSubscriber.connect("tcp://" + AppState.serverHost + ":5556");

        try {
            blacklistSubscriber.subscribe("s010300010001".getBytes("utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        while (true) {

            if (this != service.pollThread) {
                break;
            }

            String topic = blacklistSubscriber.recvStr(0);
            // Messages arrive as a topic frame followed by a content frame; the second receive is
            // skipped when the first one timed out.
            String content = topic == null ? null : blacklistSubscriber.recvStr(0);

            // A timeout on either frame restarts the loop without touching the store.
            if (topic == null || content == null) {
                continue;
            }

            Lock writeLock = service.lock.writeLock();
            // One transaction: readers see the old list or the new one, never one half written.
            SQLiteDatabase db = DatabaseHelper.getInstance(service).getWritableDatabase();

            try {
                // Received result
                if (service.debug) {
                    Log.d(BlacklistService.TAG, "received from server content:" + content);
                }

                writeLock.lock();
                db.beginTransaction();

                //parse result to entry
                JSONArray array = new JSONObject(content).getJSONArray("illegal_namelist");

                // The old list is cleared inside the transaction, so a later JSON error skips
                // setTransactionSuccessful, and endTransaction rolls back the clear along with any
                // inserts.
                service.blacklistStore.clearAll();

                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);

                    NamelistEntry entry = new NamelistEntry();

                    entry.setDeviceId(object.getString("device_id"));
                    entry.setNamelistType(object.getInt("namelist_type"));

                    service.blacklistStore.saveNamelistEntry(entry);
                }
                db.setTransactionSuccessful();

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on any exception, so the transaction always ends and the
                // write lock is always released.
                db.endTransaction();
                writeLock.unlock();
            }

        }

        try {
            blacklistSubscriber.unsubscribe("s010300010001".getBytes("utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        blacklistSubscriber.close();

        Log.d(BlacklistService.TAG, "subscriber closed");
    }

}
