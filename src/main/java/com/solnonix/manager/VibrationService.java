/*
 * Uses the context given at construction to vibrate the device for 1000 milliseconds through
 * VibratorHelper; onBind returns null, so the service cannot be bound.
 */
package com.solnonix.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solnonix.device.VibratorHelper;

/**
 * Vibrates the device for one second on request.
 */
public class VibrationService extends Service{

    private Context context;

    public VibrationService(Context ctx) {
        context = ctx;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void vibrate(){
        VibratorHelper.vibrate(context,1000);
    }
}
