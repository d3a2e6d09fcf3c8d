/*
 * Callback through which WeatherWorker reports results; WeatherService implements it.
 */
package com.lanvalio.alwp.weather;

import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Gets each weather result of a WeatherWorker, null when the fetch failed.
 */
public interface WeatherResultHandler {

    void onWeatherResult(WeatherBean bean);
}
