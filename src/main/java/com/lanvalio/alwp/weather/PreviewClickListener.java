/*
 * Button listener that forwards every click to MainActivity.preview, keeping a reference to the
 * activity it was built with.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {

    final MainActivity activity;

    PreviewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.preview();
    }
}
