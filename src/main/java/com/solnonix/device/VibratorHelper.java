package com.solnonix.device;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrator access.
 */
public class VibratorHelper {

    /**
     * Vibrate.
     *
     * @param ctx the ctx
     * @param milliseconds the milliseconds
     */
    public static void vibrate (Context ctx,long milliseconds) {

        // Needs the VIBRATE permission; the duration is in milliseconds.
        Vibrator vib = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

}
