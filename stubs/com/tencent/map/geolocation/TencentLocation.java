package com.tencent.map.geolocation;

/**
 * Stand-in for a Tencent location fix (its SDK's native code is for devices and its servers
 * can't be reached).
 */
public interface TencentLocation {

    int ERROR_OK = 0;

    /**
     * Only the two coordinates are declared here, unlike Tencent's interface, which also has
     * getters for accuracy, address and provider.
     */
    double getLatitude();

    double getLongitude();
}
