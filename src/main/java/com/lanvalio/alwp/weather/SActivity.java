/*
 * Shows one of two fixed texts in a padded, scrollable TextView, chosen by the int extra "flg". A
 * value of 2 picks the agreement text; any other value, including a missing extra, picks the
 * privacy text. The title comes from the "title" extra, and the up arrow closes the screen.
 */
package com.lanvalio.alwp.weather;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bws.ihvx.wer.R;

/**
 * Shows the user agreement (flg 2) or the privacy policy (flg 1) under the title it is given.
 */
public class SActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView text = new TextView(this);
        // 16 dp converted to pixels, for example 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getIntent().getIntExtra("flg", 1) == 2 ? R.string.agreement_text : R.string.privacy_text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
