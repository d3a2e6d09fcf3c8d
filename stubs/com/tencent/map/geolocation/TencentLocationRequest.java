package com.tencent.map.geolocation;

/**
 * Stand-in for a Tencent location request. The level says how much of the address the SDK
 * adds; the stand-in gives coordinates only.
 */
public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        // The level is ignored, unlike Tencent's request, which keeps it.
        return this;
    }
}
