package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' connection failure listener.
 */
public interface l {

    void a(com.google.android.gms.common.a_2 result);
}
