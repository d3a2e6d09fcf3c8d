/*
 * Handles the Celsius or Fahrenheit choice from SettingsActivity.changeTempUnit. It shows the
 * symbol and saves "key_temp_unit", where true means Fahrenheit, as updateSettingsViews also reads
 * it. Instead of a label update, it sends the get-weather broadcast.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import com.bws.ihvx.wer.R;

import lib.ui.dialog.SimpleDialog;

class TempUnitClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final SimpleDialog dialog;

    TempUnitClickListener(SettingsActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.celsius:
                activity.tvTempUnit.setText("℃");
                activity.getPreferences().edit().putBoolean("key_temp_unit", false).commit();
                break;
            case R.id.fahrenheit:
                activity.tvTempUnit.setText("℉");
                activity.getPreferences().edit().putBoolean("key_temp_unit", true).commit();
                break;
        }
        dialog.dismiss();
        // This is sent after the dialog closes, even when the tapped id matched neither unit.
        activity.sendGetWeatherBroadcast();
    }
}
