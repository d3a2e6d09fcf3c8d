/*
 * Cancel listener for the font-size dialog; it reuses its superclass's dismiss-only behaviour
 * unchanged.
 */
package com.lanvalio.alwp.weather;

import lib.ui.dialog.SimpleDialog;

/**
 * Closes the dialog and stores nothing, as TempUnitCancelListener does.
 */
class FontSizeCancelListener extends TempUnitCancelListener {

    FontSizeCancelListener(SettingsActivity activity, SimpleDialog dialog) {
        super(activity, dialog);
    }
}
