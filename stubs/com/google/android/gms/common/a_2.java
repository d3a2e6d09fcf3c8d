package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection result. The stand-in client never fails to connect, so
 * nothing makes one here; WeatherWorker reads its error code.
 */
public class a_2 {

    private final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The error code. */
    public int c() {
        return errorCode;
    }
}
