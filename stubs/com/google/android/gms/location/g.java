package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.i;

/**
 * Stand-in for Play services' location services (a program these machines lack): the fused
 * location is the platform's last known GPS fix.
 */
public class g {

    /** The location API a client is built with. */
    public static final com.google.android.gms.common.api.a a = new com.google.android.gms.common.api.a();

    /** The fused location provider. */
    public static class b {

        /** The last known location, or null. */
        public static Location a(i client) {
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            try {
                return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                return null;
            }
        }
    }
}
