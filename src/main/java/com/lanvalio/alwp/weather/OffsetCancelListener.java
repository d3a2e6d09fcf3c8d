/*
 * Cancel listener for the offset dialog; it reuses its superclass's dismiss-only behaviour
 * unchanged.
 */
package com.lanvalio.alwp.weather;

import lib.ui.dialog.SimpleDialog;

/**
 * Closes the dialog and stores nothing, as TempUnitCancelListener does.
 */
class OffsetCancelListener extends TempUnitCancelListener {

    OffsetCancelListener(SettingsActivity activity, SimpleDialog dialog) {
        super(activity, dialog);
    }
}
