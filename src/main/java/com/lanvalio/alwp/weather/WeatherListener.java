/*
 * Callback registered on WeatherService's binder, called with every result, successful or not.
 */
package com.lanvalio.alwp.weather;

import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Gets the weather results of a bound WeatherService, null when a fetch failed.
 */
public interface WeatherListener {

    void onWeatherChanged(WeatherBean bean);
}
