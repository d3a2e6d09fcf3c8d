/*
 * Process-wide holder of the last point a WeatherFetcher was started for. It is null until the
 * first fetch begins.
 */
package com.lanvalio.alwp.weather;

import com.lanvalio.alwp.weather.bean.GeoPoint;

/**
 * The last point that weather was fetched for, used when no location can be had.
 */
public final class LocationCache {

    /**
     * volatile makes a point set on one thread visible to readers on other threads.
     */
    private static volatile GeoPoint lastGeoPoint;

    private LocationCache() {
    }

    public static GeoPoint getLastGeoPoint() {
        return lastGeoPoint;
    }

    public static void setLastGeoPoint(GeoPoint geoPoint) {
        lastGeoPoint = geoPoint;
    }
}
