/*
 * Connection that MainActivity binds with. On connect it stores the service for requestUpdate
 * calls and registers the activity's weatherListener on the binder; on disconnect it only drops
 * the service reference.
 */
package com.lanvalio.alwp.weather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Joins MainActivity and its bound WeatherService: the activity gets the service, and the
 * service gets the activity's listener.
 */
final class WeatherServiceConnection implements ServiceConnection {

    final MainActivity activity;

    WeatherServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Both casts hold because a binding in the same process hands over WeatherService's own
        // WeatherBinder object.
        activity.weatherService = (IWeatherService) service;
        ((WeatherService.WeatherBinder) service).setListener(activity.weatherListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.weatherService = null;
    }
}
