/*
 * Listener for the notification switch on SettingsActivity.
 */
package com.lanvalio.alwp.weather;

import android.widget.CompoundButton;

/**
 * Stores "key_show_notification". On, it asks for the weather, which the notification shows;
 * off, the notification goes.
 */
class ShowNotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ShowNotificationCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Committed before either branch because showNotification reads this key. With false
        // stored, the null bean below cancels the notification instead of being ignored.
        activity.getPreferences().edit().putBoolean("key_show_notification", isChecked).commit();
        if (isChecked) {
            activity.sendGetWeatherBroadcast();
        } else {
            WeatherService.showNotification(activity, null);
        }
    }
}
