package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play services client (a program these machines lack): connecting always
 * succeeds, answered on the main thread.
 */
public class i {

    public final Context context;
    private final k callbacks;

    i(Context context, k callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** Connects. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.a((android.os.Bundle) null);
            }
        });
    }
}
