/*
 * Screen whose only content is an empty RelativeLayout that AdHelper fills in onCreate; the helper
 * is released again in onDestroy.
 */
package com.lanvalio.alwp.weather;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.bws.ihvx.wer.R;

/**
 * The ad network's app recommendations: a plain screen whose container AdHelper fills.
 */
public class RecommendActivity extends AppCompatActivity {

    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.action_app_store);
        RelativeLayout container = new RelativeLayout(this);
        setContentView(container);
        adHelper = new AdHelper(this);
        adHelper.showAd(container);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the helper is torn down while the activity is not
        // yet destroyed.
        adHelper.destroy();
        super.onDestroy();
    }
}
