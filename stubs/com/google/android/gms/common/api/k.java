package com.google.android.gms.common.api;

import android.os.Bundle;

/**
 * Stand-in for Play services' connection callbacks.
 */
public interface k {

    /** Connected. */
    void a(Bundle connectionHint);

    /** The connection was suspended. */
    void a(int cause);
}
