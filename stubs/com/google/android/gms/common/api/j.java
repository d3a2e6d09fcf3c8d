package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Play services' client builder.
 */
public class j {

    private final Context context;
    private k callbacks;

    public j(Context context) {
        this.context = context;
    }

    public j a(k callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /** The stand-in client never fails, so the failure listener is not kept. */
    public j a(l failureListener) {
        return this;
    }

    public j a(a api) {
        return this;
    }

    /** Builds the client. */
    public i b() {
        return new i(context, callbacks);
    }
}
