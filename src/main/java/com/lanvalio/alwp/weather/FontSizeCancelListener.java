package com.lanvalio.alwp.weather;

import android.view.View;

import lib.ui.dialog.SimpleDialog;

/**
 * Closes the dialog and stores nothing.
 */
class FontSizeCancelListener implements View.OnClickListener {
    final SettingsActivity activity;
    final SimpleDialog dialog;

    FontSizeCancelListener(SettingsActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
