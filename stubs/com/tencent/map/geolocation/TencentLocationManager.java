package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent location manager (its SDK's native code is for devices and its
 * servers can't be reached): a request is answered on the main thread with the platform's last
 * known network fix, or with an error code when there is none.
 */
public class TencentLocationManager {

    private static final int ERROR_NO_FIX = 404;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new manager on every call, unlike Tencent's, which hands out one shared instance.
     */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /**
     * The request, and with it any interval, is ignored and the listener is called once, whereas
     * Tencent's keeps sending fixes until removeUpdates.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Location fix = lastNetworkFix();
                if (fix == null) {
                    listener.onLocationChanged(null, ERROR_NO_FIX, "no location");
                    return;
                }
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return fix.getLatitude();
                    }

                    @Override
                    public double getLongitude() {
                        return fix.getLongitude();
                    }
                }, TencentLocation.ERROR_OK, "OK");
            }
        });
        return 0;
    }

    /** Answers are one-shot: nothing stays registered. */
    public void removeUpdates(TencentLocationListener listener) {
    }

    private Location lastNetworkFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
