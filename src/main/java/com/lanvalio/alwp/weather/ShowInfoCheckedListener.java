/*
 * Listener for the show-info box. It stores "key_show", refreshes which rows are visible, then
 * broadcasts updateLabel so the wallpaper redraws. The commit comes first because both the
 * visibility update and the wallpaper's draw read the stored value.
 */
package com.lanvalio.alwp.weather;

import android.widget.CompoundButton;

/**
 * Stores "key_show", shows or hides the label's rows, and asks the wallpaper to redraw.
 */
class ShowInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ShowInfoCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.getPreferences().edit().putBoolean("key_show", isChecked).commit();
        activity.updateSettingsVisibility();
        activity.sendUpdateLabelBroadcast();
    }
}
