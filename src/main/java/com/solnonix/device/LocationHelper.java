package com.solnonix.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known location lookup.
 */
public class LocationHelper {

    /***
     * Get android location, preferring the network provider over gps.
     *
     * @param ctx the ctx
     * @return location location
     */
    public static Location getLastKnownLocation(Context ctx) {

        LocationManager mLocationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

        // The network fix is tried first and GPS only when it has none; both can be null, so
        // callers must handle a null result.
        Location lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (lastKnownLocation == null) {
            lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        return lastKnownLocation;

    }

}
