package com.lanvalio.alwp.weather;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network, whose servers can't be reached here: plain, it shows no ads, so
 * the containers it is given stay empty.
 */
public class AdHelper {

    private final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
    }

    public void showAd(ViewGroup container) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
