/*
 * Looks up name list entries for a device through a NamelistDao built from the context passed to
 * the constructor; onBind returns null, so callers use it by direct method calls rather than by
 * binding.
 */
package com.solnonix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solnonix.db.NamelistDao;

import java.util.List;

/**
 * 黑名单查询服务
 */
public class BlacklistQueryService extends Service {

    private Context context;

    private NamelistDao store;

    public BlacklistQueryService (Context ctx) {

        this.context = ctx;
        this.store = new NamelistDao(ctx);
    }

    /**
     * Query by device.
     *
     * @param deviceId the device id
     * @return the list
     */
    public List queryByDevice(String deviceId){
        return store.queryByDeviceId(deviceId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
