/*
 * Lets the user view and change the settings stored in the app's shared preferences file:
 * temperature unit, font size, vertical offset and three switches. Each clickable row opens a
 * SimpleDialog whose listener saves the choice and sends one of two broadcasts. onCreate first
 * copies the saved state into the views and only then attaches the switch listeners. The options
 * menu handles up navigation, help, sharing the installed package file, feedback, recommendations,
 * a process restart and rating. An ad is shown from onCreate and then paused, resumed and
 * destroyed along with the activity's lifecycle.
 */
package com.lanvalio.alwp.weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.util.ApkPathHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;

import java.io.File;

import lib.ui.dialog.SimpleDialog;

public class SettingsActivity extends AppCompatActivity {

    @InjectView(R.id.ad_container)
    RelativeLayout adContainer;
    @InjectView(R.id.change_with)
    SwitchCompat swChangeWith;
    @InjectView(R.id.temp_unit)
    TextView tvTempUnit;
    @InjectView(R.id.layout_temp_unit)
    RelativeLayout lyTempUnit;
    @InjectView(R.id.show_info)
    SwitchCompat cbShowInfo;
    @InjectView(R.id.layout_show_info)
    RelativeLayout lyShowInfo;
    @InjectView(R.id.layout_offset_y)
    RelativeLayout lyOffsetY;
    @InjectView(R.id.offset_y)
    TextView tvOffsetY;
    @InjectView(R.id.title_offset_y)
    TextView tvTitleOffset;
    @InjectView(R.id.layout_font_size)
    RelativeLayout lyFontSize;
    @InjectView(R.id.font_size)
    TextView tvFontSize;
    @InjectView(R.id.title_font_size)
    TextView tvTitleFontSize;
    @InjectView(R.id.show_notification)
    SwitchCompat swShowNotification;
    /**
     * Assigned in onCreate and used without a null check by onPause, onResume and onDestroy.
     */
    private AdHelper adHelper;

    /**
     * WeatherWorker.AddressResultReceiver sends an intent with this same action, so the same
     * receivers react to both.
     */
    final void sendUpdateLabelBroadcast() {
        Intent intent = new Intent("com.lanvalio.alwp.weather.updateLabel");
        sendBroadcast(intent);
    }

    /**
     * TempUnitClickListener sends this broadcast after a unit change, instead of the label update
     * that the font size and offset listeners send.
     */
    final void sendGetWeatherBroadcast() {
        Intent intent = new Intent("com.lanvalio.alwp.weather.getweather");
        sendBroadcast(intent);
    }

    @OnClick(R.id.layout_temp_unit)
    void changeTempUnit() {
        // Each tap builds a new dialog. One listener serves both unit choices and holds the dialog
        // so it can dismiss it.
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setTitle(R.string.temp_unit);
        dialog.setNegativeButton(R.string.cancel, new TempUnitCancelListener(this, dialog));
        View view = View.inflate(this, R.layout.custom_temp_unit, null);
        TempUnitClickListener clickListener = new TempUnitClickListener(this, dialog);
        view.findViewById(R.id.celsius).setOnClickListener(clickListener);
        view.findViewById(R.id.fahrenheit).setOnClickListener(clickListener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The file name is the one PreferenceManager uses for default preferences, and
     * WeatherWorker.getPreferences opens the same file. MODE_MULTI_PROCESS makes each call reload
     * the file if another process has changed it.
     */
    public SharedPreferences getPreferences() {
        return getSharedPreferences(getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS);
    }

    @OnClick(R.id.layout_offset_y)
    void changeOffsetY() {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setTitle(R.string.offset_y);
        dialog.setNegativeButton(R.string.cancel, new OffsetCancelListener(this, dialog)
        );

        View view = View.inflate(this, R.layout.custom_offset_y, null);
        // One listener is shared by all four choices and tells them apart by view id.
        OffsetClickListener clickListener = new OffsetClickListener(this, dialog);
        view.findViewById(R.id.offset_y_1).setOnClickListener(clickListener);
        view.findViewById(R.id.offset_y_2).setOnClickListener(clickListener);
        view.findViewById(R.id.offset_y_3).setOnClickListener(clickListener);
        view.findViewById(R.id.offset_y_4).setOnClickListener(clickListener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.show();
    }

    @OnClick(R.id.layout_font_size)
    void changeFontSize() {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setTitle(R.string.font_size);
        dialog.setNegativeButton(R.string.cancel, new FontSizeCancelListener(this, dialog)
        );

        View view = View.inflate(this, R.layout.custom_font_size, null);
        // Handles small, normal and big, the three ids FontSizeClickListener switches on.
        FontSizeClickListener clickListener = new FontSizeClickListener(this, dialog);
        view.findViewById(R.id.small).setOnClickListener(clickListener);
        view.findViewById(R.id.normal).setOnClickListener(clickListener);
        view.findViewById(R.id.big).setOnClickListener(clickListener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because the injector looks up views in
		// it.
		setContentView(R.layout.activity_setting);
        setupActionBar();
        ButterKnife.inject(this);
        // Saved states are restored before any checked-change listener is attached. Otherwise the
        // setChecked calls would trigger those listeners as if the user had toggled them.
        loadSwitchStates();
        cbShowInfo.setOnCheckedChangeListener(new ShowInfoCheckedListener(this));
        swShowNotification.setOnCheckedChangeListener(new ShowNotificationCheckedListener(this));
        swChangeWith.setOnCheckedChangeListener(new ChangeWithWeatherCheckedListener(this)
        );
        Res.setPackageName("com.lanvalio.alwp.weather");
        adHelper = new AdHelper(this);
        // adContainer is only bound after inject, so the ad can be shown only at this point.
        adHelper.showAd(adContainer);
	}

    /**
     * The three option rows are shown, with their labels refreshed, only when "key_show" is true;
     * otherwise they are hidden.
     */
    final void updateSettingsVisibility() {
        if (getPreferences().getBoolean("key_show", false)) {
            updateSettingsViews();
        } else {
            lyFontSize.setVisibility(View.GONE);
            lyOffsetY.setVisibility(View.GONE);
            lyTempUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Missing keys fall back to 1 and 0.2, so a fresh install shows small font, bottom offset and
     * Celsius. A font code outside 1 to 3, or an offset that matches none of the four literals,
     * leaves that label as it was.
     */
    private void updateSettingsViews() {
        SharedPreferences preferences = getPreferences();
        lyFontSize.setVisibility(View.VISIBLE);
        lyOffsetY.setVisibility(View.VISIBLE);
        lyTempUnit.setVisibility(View.VISIBLE);
        int fontSize = preferences.getInt("key_font_size", 1);
        float offsetY = preferences.getFloat("key_offset_y", 0.2f);
        boolean unitF = preferences.getBoolean("key_temp_unit", false);
        if (unitF) {
            tvTempUnit.setText("℉");
        } else {
            tvTempUnit.setText("℃");
        }
        switch (fontSize) {
            case 1:
                tvFontSize.setText(R.string.font_small);
                break;
            case 2:
                tvFontSize.setText(R.string.font_normal);
                break;
            case 3:
                tvFontSize.setText(R.string.font_big);
                break;
        }
        // Exact float comparison works only because OffsetClickListener stores these same float
        // literals.
        if (offsetY == 0.8f) {
            tvOffsetY.setText(R.string.offset_y_up);
        } else if (offsetY == 0.6f) {
            tvOffsetY.setText(R.string.offset_y_middle_up);
        } else if (offsetY == 0.4f) {
            tvOffsetY.setText(R.string.offset_y_middle_bottom);
        } else if (offsetY == 0.2f) {
            tvOffsetY.setText(R.string.offset_y_bottom);
        }
    }

    /**
     * The show-info row, its switch and the three option rows are only updated when
     * "key_change_with_weather" is true. Otherwise they keep the state the layout gives them, even
     * if "key_show" is true.
     */
    private void loadSwitchStates() {
        SharedPreferences preferences = getPreferences();
        boolean autoChange = preferences.getBoolean("key_change_with_weather", false);
        swChangeWith.setChecked(autoChange);
        if (autoChange) {
            lyShowInfo.setVisibility(View.VISIBLE);
            boolean showInfo = preferences.getBoolean("key_show", false);
            cbShowInfo.setChecked(showInfo);
            updateSettingsVisibility();
        }
        boolean showNotification = preferences.getBoolean("key_show_notification", false);
        swShowNotification.setChecked(showNotification);
    }

    private void setupActionBar() {
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_activity_settings);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.setting, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled case breaks and then returns the superclass result instead of returning
		// true itself.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
        case R.id.menu_help:
            Intent aboutIntent = new Intent(this, AboutActivity.class);
            startActivity(aboutIntent);
            break;
        case R.id.menu_share: {
            // The package file is copied into the external cache dir, or into the internal cache
            // dir when the external one is null. The copy is named after the app label, so a label
            // "Weather" gives "<cache dir>/Weather.apk".
            String apkPath = ApkPathHelper.getApkPath(getPackageName());
            File sourceFile = new File(apkPath);
            File newFile = null;
            File externalCacheDir;
            try {
                externalCacheDir = getExternalCacheDir();
                if (externalCacheDir == null) {
                    newFile = new File(getCacheDir().getAbsolutePath() + File.separator
                            + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                } else {
                    newFile = new File(externalCacheDir.getAbsolutePath() + File.separator
                            + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                }
            } catch (Exception e) {
                // The catch only runs when an exception happened before newFile was assigned, so
                // newFile is null here and the internal cache path is always used.
                if (newFile == null || !newFile.exists()) {
                    newFile = new File(getCacheDir().getAbsolutePath() + File.separator
                            + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                }
            }
            // The package file is copied; when that fails, the source path is shared instead.
            // Either way a file Uri is sent.
            boolean copied = ApkPathHelper.copy(sourceFile, newFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri;
            if (copied) {
                uri = Uri.fromFile(newFile);
            } else {
                uri = Uri.fromFile(sourceFile);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("application/vnd.android.package-archive");
            startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
            break;
        }
        case R.id.menu_feedback:
            FeedbackAgent feedback = new FeedbackAgent(this);
            feedback.startFeedbackActivity();
            break;
        case R.id.menu_app:
            Intent appIntent = new Intent(this, RecommendActivity.class);
            startActivity(appIntent);
            break;
        case R.id.menu_repair:
            restartApp();
            break;
        case R.id.menu_rate:
            try {
                // If no app can handle this uri, startActivity throws ActivityNotFoundException,
                // which is caught and only printed.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		return super.onOptionsItemSelected(item);
	}

    // Schedules this screen to reopen shortly, then kills the process
    private void restartApp() {
        // With FLAG_CANCEL_CURRENT, an earlier pending intent with this request code is replaced,
        // so repeated restarts leave only one launch scheduled.
        int pendingId = 123456;
        Intent intent = new Intent(this, SettingsActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(this, pendingId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm fires 100 ms from now, and System.exit ends the process, so the activity is
        // started again in a new process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        System.exit(0);
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass pause, and the analytics pause comes last.
        // onResume runs these steps in the reverse order.
        adHelper.pause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.resume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the superclass teardown, while the activity is still valid.
        adHelper.destroy();
        super.onDestroy();
    }
}
