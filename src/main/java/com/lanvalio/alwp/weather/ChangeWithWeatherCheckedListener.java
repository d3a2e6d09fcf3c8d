/*
 * Listener for the change-with-weather switch on SettingsActivity. It stores the choice, then
 * shows or hides the rows that depend on it, and last broadcasts a weather request so that
 * receivers act on the new value.
 */
package com.lanvalio.alwp.weather;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Stores "key_change_with_weather", shows the show-info row (and the label's rows as
 * "key_show" says) or hides them all, and asks for the weather.
 */
class ChangeWithWeatherCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ChangeWithWeatherCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously, so the value is already stored when the broadcast at the
        // end is received.
        activity.getPreferences().edit().putBoolean("key_change_with_weather", isChecked).commit();
        if (isChecked) {
            activity.lyShowInfo.setVisibility(View.VISIBLE);
            // Sets the show-info box from the stored "key_show" rather than forcing it on, so
            // turning weather off and on again keeps the earlier label choice.
            activity.cbShowInfo.setChecked(activity.getPreferences().getBoolean("key_show", false));
            activity.updateSettingsVisibility();
        } else {
            activity.lyShowInfo.setVisibility(View.GONE);
            activity.lyFontSize.setVisibility(View.GONE);
            activity.lyOffsetY.setVisibility(View.GONE);
            activity.lyTempUnit.setVisibility(View.GONE);
        }
        activity.sendGetWeatherBroadcast();
    }
}
