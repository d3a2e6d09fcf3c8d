/*
 * Handles a tap on one of the four vertical offset choices from SettingsActivity.changeOffsetY. It
 * shows the matching label, saves a fraction under "key_offset_y", closes the dialog and sends a
 * label update broadcast.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import com.bws.ihvx.wer.R;

import lib.ui.dialog.SimpleDialog;

class OffsetClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final SimpleDialog dialog;

    OffsetClickListener(SettingsActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // From top to bottom the choices save 0.8, 0.6, 0.4 and 0.2. updateSettingsViews compares
        // the stored float against these exact literals, so any new value here needs a matching
        // branch there, or its label is left unchanged.
        switch (v.getId()) {
            case R.id.offset_y_1:
                activity.tvOffsetY.setText(R.string.offset_y_up);
                activity.getPreferences().edit().putFloat("key_offset_y", 0.8f).commit();
                break;
            case R.id.offset_y_2:
                activity.tvOffsetY.setText(R.string.offset_y_middle_up);
                activity.getPreferences().edit().putFloat("key_offset_y", 0.6f).commit();
                break;
            case R.id.offset_y_3:
                activity.tvOffsetY.setText(R.string.offset_y_middle_bottom);
                activity.getPreferences().edit().putFloat("key_offset_y", 0.4f).commit();
                break;
            case R.id.offset_y_4:
                activity.tvOffsetY.setText(R.string.offset_y_bottom);
                activity.getPreferences().edit().putFloat("key_offset_y", 0.2f).commit();
        }
        dialog.dismiss();
        // commit() writes synchronously, so a receiver that rereads the preferences already sees
        // the new offset.
        activity.sendUpdateLabelBroadcast();
    }
}
