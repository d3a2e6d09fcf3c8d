/*
 * Immutable latitude and longitude pair that can travel in a Bundle or an Intent as a Parcelable.
 */
package com.lanvalio.alwp.weather.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: latitude and longitude in degrees.
 */
public class GeoPoint implements Parcelable {

    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote, latitude then longitude. Java evaluates
            // arguments left to right, so the first readDouble is the latitude.
            return new GeoPoint(in.readDouble(), in.readDouble());
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
