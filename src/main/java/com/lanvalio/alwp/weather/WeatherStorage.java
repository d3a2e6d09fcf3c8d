/*
 * Static helpers over one shared preferences file. saveWeather and saveAddress write the parts of
 * the label, and getLabel joins them for the wallpaper. Writes use commit, so they are stored when
 * the call returns and any broadcast sent afterwards sees them.
 */
package com.lanvalio.alwp.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Keeps the last weather and address in the preferences that SettingsActivity and WeatherWorker
 * share, where the wallpaper reads its label.
 */
public final class WeatherStorage {

    private WeatherStorage() {
    }

    /** The "<package>_preferences" file, opened as SettingsActivity and WeatherWorker open it. */
    public static SharedPreferences preferences(Context context) {
        // The name matches the default preferences file that PreferenceManager uses, so screens
        // built on default preferences read the same data.
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS);
    }

    public static void saveWeather(Context context, WeatherBean bean) {
        preferences(context).edit()
                .putString("weather_temperature", bean.temperature)
                .putString("weather_description", bean.description)
                .commit();
    }

    public static void saveAddress(Context context, String address) {
        preferences(context).edit().putString("weather_address", address).commit();
    }

    /** The address, temperature and description, each left out while unknown. */
    public static String getLabel(Context context) {
        SharedPreferences preferences = preferences(context);
        StringBuilder label = new StringBuilder();
        for (String key : new String[]{"weather_address", "weather_temperature", "weather_description"}) {
            String part = preferences.getString(key, null);
            if (part != null) {
                // Parts are joined with single spaces and null parts skipped. Address "Paris",
                // temperature "21℃" and no description give "Paris 21℃"; with nothing saved the
                // result is empty.
                label.append(label.length() > 0 ? " " : "").append(part);
            }
        }
        return label.toString();
    }
}
