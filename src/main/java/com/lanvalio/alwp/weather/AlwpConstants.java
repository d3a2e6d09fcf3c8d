/*
 * Holds the result code and the two bundle keys that carry a looked-up address and its point
 * between the address lookup and the weather worker.
 */
package com.lanvalio.alwp.weather;

/**
 * The keys and codes of the address lookup, shared by FetchAddressIntentService and WeatherWorker.
 */
public final class AlwpConstants {

    /** FetchAddressIntentService's FAILURE_RESULT. */
    public static final int FAILURE_GEOCODE = 1;

    /** The address text. */
    public static final String RESULT_DATA_KEY = "com.lanvalio.alwp.weather.RESULT_DATA_KEY";

    /** The GeoPoint of the address. */
    public static final String GEO_POINT_DATA_KEY = "com.lanvalio.alwp.weather.GEO_POINT_DATA_KEY";

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private AlwpConstants() {
    }
}
