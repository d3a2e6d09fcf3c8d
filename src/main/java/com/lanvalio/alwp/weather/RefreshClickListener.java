/*
 * Listener that forwards every click to MainActivity.refresh, the same call WeatherReceiver makes
 * on a broadcast.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
