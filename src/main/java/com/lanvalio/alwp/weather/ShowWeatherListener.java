/*
 * Listener that MainActivity hands to WeatherService. Each result, including null after a failed
 * fetch, is passed on for display, and the pull-to-refresh spinner stops either way.
 */
package com.lanvalio.alwp.weather;

import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Shows each weather result on MainActivity and stops its spinner.
 */
final class ShowWeatherListener implements WeatherListener {

    final MainActivity activity;

    ShowWeatherListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeatherChanged(WeatherBean bean) {
        activity.showWeather(bean);
        activity.ptrLayout.setRefreshing(false);
    }
}
