/*
 * Handles a tap on one of the three font size choices in the dialog built by
 * SettingsActivity.changeFontSize: it closes the dialog, shows the chosen label, saves the size as
 * an int and sends a label update broadcast.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import com.bws.ihvx.wer.R;

import lib.ui.dialog.SimpleDialog;

class FontSizeClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final SimpleDialog dialog;

    FontSizeClickListener(SettingsActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Small is stored as 1, normal as 2 and big as 3. SettingsActivity.updateSettingsViews
        // maps these same codes back to labels, so the two must change together. An id that
        // matches no case saves nothing, but the broadcast is still sent.
        switch (v.getId()) {
            case R.id.small:
                activity.tvFontSize.setText(R.string.font_small);
                activity.getPreferences().edit().putInt("key_font_size", 1).commit();
                break;
            case R.id.normal:
                activity.tvFontSize.setText(R.string.font_normal);
                activity.getPreferences().edit().putInt("key_font_size", 2).commit();
                break;
            case R.id.big:
                activity.tvFontSize.setText(R.string.font_big);
                activity.getPreferences().edit().putInt("key_font_size", 3).commit();
                break;
        }
        dialog.dismiss();
        activity.sendUpdateLabelBroadcast();
    }
}
