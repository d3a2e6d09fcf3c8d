/*
 * Receiver that calls MainActivity.refresh on every delivery without checking the action, so its
 * filter alone decides what triggers it.
 */
package com.lanvalio.alwp.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes MainActivity on the getweather broadcast.
 */
final class WeatherReceiver extends BroadcastReceiver {

    final MainActivity activity;

    WeatherReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refresh();
    }
}
