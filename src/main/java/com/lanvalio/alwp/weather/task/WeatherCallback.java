/*
 * Implemented by whoever starts a WeatherFetcher; called once per fetch.
 */
package com.lanvalio.alwp.weather.task;

import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Gets the result of a WeatherFetcher on the main thread: null when the fetch failed.
 */
public interface WeatherCallback {

    void onWeatherFetched(WeatherBean bean);
}
