/*
 * Shows the app's version name on an about screen whose up arrow closes it, and reports each
 * resume and pause to the analytics agent.
 */
package com.lanvalio.alwp.weather;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bws.ihvx.wer.R;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends AppCompatActivity {

    @InjectView(R.id.version_name)
    TextView tvVersionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Zero elevation removes the action bar's shadow.
        getSupportActionBar().setElevation(0.0F);
        setupActionBar();
        // This must follow setContentView, because injection looks up tvVersionName in the
        // inflated layout.
        ButterKnife.inject(this);

        // version name.
        try {
            // Reads this package's own versionName; if the lookup fails, the text view keeps its
            // layout text.
            tvVersionName.setText(getApplication().getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow only closes this screen, which returns to whatever activity started
                // it.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_activity_about);
    }

}
