/*
 * Runs the main weather screen: it shows the current weather, refreshes it by pull or button, and
 * opens a menu of app actions. onCreate binds WeatherService, registers weatherReceiver for the
 * getweather broadcast and builds the menu fragment, and onDestroy undoes the binding and
 * registration. A refresh goes through weatherService. showWeather fills the views and picks a
 * background asset from the weather type. The analytics agent is told of each resume and pause.
 */
package com.lanvalio.alwp.weather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.bean.WeatherBean;
import com.lanvalio.alwp.weather.util.ApkPathHelper;
import com.lanvalio.alwp.weather.view.AutoResizeTextView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.util.Res;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnMenuItemClickListener {

    /**
     * Static and shared by all instances; it formats update times as 24-hour local time, so 2:05
     * pm shows as 14:05.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static int pageIndex = 1;
    @InjectView(R.id.bg)
    RelativeLayout bgLayout;
    @InjectView(R.id.srl)
    SwipeRefreshLayout ptrLayout;
    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.desc)
    AutoResizeTextView desc;
    @InjectView(R.id.icon)
    ImageView icon;
    @InjectView(R.id.update)
    TextView update;
    @InjectView(R.id.temp)
    TextView temp;
    @InjectView(R.id.na)
    ImageView na;
    /**
     * This stays null until set from outside this class, and refresh sends no request while it is
     * null.
     */
    IWeatherService weatherService;
    private AdHelper adHelper;
    /**
     * It is passed to bindService in onCreate and to unbindService in onDestroy, and both calls
     * need the same instance.
     */
    private ServiceConnection serviceConnection = new WeatherServiceConnection(this);
    private FragmentManager fragmentManager;
    private DialogFragment menuFragment;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only gets broadcasts while the
     * activity exists.
     */
    private BroadcastReceiver weatherReceiver = new WeatherReceiver(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because injection finds the annotated views in it.
        setContentView(R.layout.main2);
        ButterKnife.inject(this);
        // BIND_AUTO_CREATE starts WeatherService if it is not running; the binding lasts until
        // onDestroy.
        bindService(new Intent(this, WeatherService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        fragmentManager = getSupportFragmentManager();
        setupToolbar();
        MenuParams menuParams = new MenuParams();
        // Sizes the menu to the toolbar height and sets its animation duration and delay to zero.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(createMenuItems());
        menuParams.setAnimationDuration(0);
        menuParams.setAnimationDelay(0);
        menuParams.setClosableOutside(false);
        menuFragment = ContextMenuDialogFragment.newInstance(menuParams);
        // Cycles three colors on the refresh spinner; onRefresh sends the pull gesture to refresh.
        ptrLayout.setColorSchemeResources(
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        ptrLayout.setOnRefreshListener(this);

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setDebugMode(false);
        AnalyticsConfig.enableEncrypt(true);

        adHelper = new AdHelper(this);
        adHelper.init();
        // receiver
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach weatherReceiver.
        filter.addAction("com.lanvalio.alwp.weather.getweather");
        registerReceiver(weatherReceiver, filter);
        // Gives the feedback library the package name of this app's R class before the feedback
        // agent is created and synced.
        Res.setPackageName(com.lanvalio.alwp.weather.R.class.getPackage().getName());
        new FeedbackAgent(this).sync();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title goes on a custom toolbar text view, and the built-in title is hidden below.
        AutoResizeTextView title = (AutoResizeTextView) findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(R.string.app_name);
    }

    @OnClick(R.id.preview)
    public void preview() {
        Intent in = new Intent(this, PreviewActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.fresh)
    public void refresh() {
        // Shows the spinner first; the update request is sent only when weatherService is set, and
        // a RemoteException from it is only printed.
        ptrLayout.setRefreshing(true);
        if (weatherService != null) {
            try {
                weatherService.requestUpdate(2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void showWeather(WeatherBean weatherResult) {
        // A null result or weatherType 21 shows the na image and clears every text; any other type
        // fills the views and sets the background.
        if (weatherResult != null && weatherResult.weatherType != 21) {
            na.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            // Joining with an empty string turns the value into text whatever its type.
            city.setText(weatherResult.city + "");
            temp.setText(weatherResult.temperature + "");
            icon.setImageResource(weatherResult.iconRes);
            desc.setText(weatherResult.description);
            // updateTime is read as epoch milliseconds and shown as HH:mm local time.
            update.setText(timeFormat.format(new Date(weatherResult.updateTime)));
            setBackground(weatherResult.weatherType);
        } else {
            na.setVisibility(View.VISIBLE);
            city.setText("");
            temp.setText("");
            icon.setVisibility(View.GONE);
            desc.setText("");
            update.setText("");
        }
    }


    /**
     * Maps weather types 1 to 20 to a background image in the assets folder, and any other value
     * uses bg_na.jpg. For example, type 2 loads bg0_fine_night.jpg and type 0 falls to the
     * default.
     */
    private void setBackground(int type) {
        String path;
        switch (type) {
            case 1:
                path = "bg0_fine_day.jpg";
                break;
            case 2:
                path = "bg0_fine_night.jpg";
                break;
            case 3:
                path = "bg1_cloudy_day.jpg";
                break;
            case 4:
                path = "bg1_cloudy_night.jpg";
                break;
            case 5:
                path = "bg_overcast.jpg";
                break;
            case 6:
                path = "bg_shower_rain_day.jpg";
                break;
            case 7:
                path = "bg_shower_rain_night.jpg";
                break;
            case 8:
                path = "bg_thunder_storm.jpg";
                break;
            case 9:
                path = "bg_slight_rain_day.jpg";
                break;
            case 10:
                path = "bg_slight_rain_night.jpg";
                break;
            case 11:
                path = "bg_moderate_rain_day.jpg";
                break;
            case 12:
                path = "bg_moderate_rain_night.jpg";
                break;
            case 13:
                path = "bg_heavy_rain_day.jpg";
                break;
            case 14:
                path = "bg_heavy_rain_night.jpg";
                break;
            case 15:
                path = "bg_snow_day.jpg";
                break;
            case 16:
                path = "bg_snow_night.jpg";
                break;
            case 17:
                path = "bg_fog_day.jpg";
                break;
            case 18:
                path = "bg18_fog_night.jpg";
                break;
            case 19:
                path = "bg_sand_storm.jpg";
                break;
            case 20:
                path = "bg_fog_and_haze.jpg";
                break;
            default:
                path = "bg_na.jpg";
                break;
        }
        // If the asset cannot be opened, the error is printed and the previous background stays.
        try {
            InputStream open = getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            // The stream is closed once it is decoded, because the bitmap no longer needs it.
            open.close();
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            bgLayout.setBackgroundDrawable(bd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bind and register from onCreate; each must be paired exactly once.
        unbindService(serviceConnection);
        unregisterReceiver(weatherReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    WeatherListener weatherListener = new ShowWeatherListener(this);

    /**
     * Order matters. The position passed to onMenuItemClick is the index here: 0 close, 1
     * feedback, 2 share, 3 rate, 4 store, 5 repair, 6 about.
     */
    private List createMenuItems() {
        List menuItems = new ArrayList();
        // The close entry has no title, and position 0 has no case in onMenuItemClick, so choosing
        // it does nothing there.
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.icn_close);
        MenuObject rate = new MenuObject(getString(R.string.action_rate));
        rate.setResource(R.drawable.btn_rate);
        MenuObject share = new MenuObject(getString(R.string.action_share));
        share.setResource(R.drawable.btn_share);
        MenuObject feedback = new MenuObject(getString(R.string.action_feedback));
        feedback.setResource(R.drawable.btn_feedback);
        MenuObject store = new MenuObject(getString(R.string.action_app_store));
        store.setResource(R.drawable.btn_app_store);
        MenuObject about = new MenuObject(getString(R.string.title_activity_about));
        about.setResource(R.drawable.btn_help);
        MenuObject repair = new MenuObject(getString(R.string.action_repair));
        repair.setResource(R.drawable.btn_repair);
        menuItems.add(close);
        menuItems.add(feedback);
        menuItems.add(share);
        menuItems.add(rate);
        menuItems.add(store);
        menuItems.add(repair);
        menuItems.add(about);
        return menuItems;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.context_menu:
                // Shows the menu only when no fragment with its tag is attached, so repeated taps
                // do not stack copies.
                if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                    menuFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
                }
                break;
        }


        // Every item, including home, is reported as handled and never reaches the superclass.
        return true;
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
    public void onMenuItemClick(View clickedView, int position) {
        switch (position) {
            case 1:
                //feedback
                new FeedbackAgent(this).startFeedbackActivity();
                break;
            case 2:
                // Shares a copy of the app's own package file; if the copy fails the original path
                // is shared instead.
                String packageName = getPackageName();
                String sourcePath = ApkPathHelper.getApkPath(packageName);
                File sourceFile = new File(sourcePath);

                File targetFile;
                try {
                    // getExternalCacheDir returns null when external storage is unavailable, and
                    // the resulting exception switches to the internal cache dir. The file is
                    // named from the app label, so a label of Weather gives Weather.apk.
                    targetFile = new File(getExternalCacheDir().getAbsolutePath() + File.separator + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                } catch (Exception e) {
                    targetFile = new File(getCacheDir().getAbsolutePath() + File.separator + getApplicationInfo().loadLabel(getPackageManager()) + ".apk");
                }
                boolean result = ApkPathHelper.copy(sourceFile, targetFile);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(result ? targetFile : sourceFile));
                // The package-archive MIME type limits the chooser to apps that accept that type.
                intent.setType("application/vnd.android.package-archive");

                startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
                break;
            case 3:
                //rate
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK launches the store in its own task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                //appstore
                Intent as = new Intent(this, RecommendActivity.class);
                startActivity(as);
                break;
            case 5:
                //restart
                restartApp();
                break;
            case 6:
                //about
                Intent in = new Intent(this, AboutActivity.class);
                startActivity(in);
                break;
        }
    }

    /**
     * Schedules MainActivity to start 100 ms from now and then ends the process, so the app comes
     * back with fresh state.
     */
    private void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 123456 and this
        // intent before it creates a new one.
        PendingIntent restartIntent = PendingIntent.getActivity(this, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake a sleeping device, so the restart can be
        // delayed until the device wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        // Ends the process at once; the system holds the alarm set above, so it outlives the
        // process.
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }
}
