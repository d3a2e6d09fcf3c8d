/*
 * Runs MainActivity, SettingsActivity, AboutActivity and FetchAddressIntentService under
 * Robolectric against a local WeatherServer, started in setUp on the port from
 * R.string.weather_url and stopped in tearDown. setUp also gives the platform a last known network
 * fix at (31, 121) and resets DeviceGeocoder, so each test starts from the same place. refresh is
 * the common path: tap fresh, wait for the worker to start the address lookup, run that lookup by
 * hand, then poll until the pull-to-refresh spinner stops. The other helpers open the toolbar's
 * context menu and read started services and activities from Robolectric's records.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.bean.GeoPoint;
import com.lanvalio.alwp.weather.server.WeatherServer;
import com.lanvalio.alwp.weather.util.ApkPathHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The weather screen and its menu, the address lookup, the fetch from the weather server
 * stand-in, and the notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherTest.DeviceGeocoder.class)
public class WeatherTest {

    /** The device's geocoding: every point is "1 Test Road", unless it knows no place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * This is static so tests can set it without reaching the shadow instance. Static state
         * outlives a test, so setUp resets it.
         */
        static boolean knowsPlace;

        @Implementation
        protected static boolean isPresent() {
            // This forces true, so the code under test always takes the geocoder path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (!knowsPlace) {
                return Collections.emptyList();
            }
            // The answer echoes the coordinates that were asked for.
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Test Road");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        DeviceGeocoder.knowsPlace = true;
        // Using the app's own URL port means the app's requests reach this server unchanged.
        server = WeatherServer.start(new URL(app.getString(R.string.weather_url)).getPort(), new File("stubs/stations.csv"));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.0);
        fix.setLongitude(121.0);
        // TencentLocationManager queries NETWORK_PROVIDER, so every refresh resolves to this fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the main-looper tasks posted during setup before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the fresh button; the device runs the address service; waits for the spinner. */
    private MainActivity refresh() throws InterruptedException {
        MainActivity activity = open();
        activity.findViewById(R.id.fresh).performClick();
        // The spinner must turn on as soon as the button is tapped.
        assertTrue(activity.ptrLayout.isRefreshing());
        // Play services answers that it is missing from its own thread; the worker then asks Tencent.
        Intent started = null;
        // Polls up to 500 times at 10 ms, about 5 seconds, because the lookup is started from
        // another thread. Idling the looper delivers whatever that thread posted.
        for (int i = 0; i < 500 && (started = startedLookup()) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric records a started IntentService but does not run it, so the test runs it
        // here.
        lookup(started);
        // The second poll waits, again up to about 5 seconds, for the fetch to finish and the
        // spinner to stop.
        for (int i = 0; i < 500 && activity.ptrLayout.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.ptrLayout.isRefreshing());
        return activity;
    }

    @Test
    public void freshButtonShowsTheNearestStation() throws Exception {
        // With change-with-weather on, the tap fetches. With it and notifications both off,
        // nothing is fetched.
        settings.edit().putBoolean("key_change_with_weather", true).commit();
        MainActivity activity = refresh();
        assertEquals("Shanghai", activity.city.getText().toString());
        assertEquals("24℃", activity.temp.getText().toString());
        assertEquals("Cloudy", activity.desc.getText().toString());
        assertEquals(View.GONE, activity.na.getVisibility());
        // The wallpaper label uses the geocoder's address, not the station's city.
        assertEquals("1 Test Road 24℃ Cloudy", WeatherStorage.getLabel(app));
        // The fix from setUp must have reached the location cache.
        assertEquals(31.0, LocationCache.getLastGeoPoint().latitude, 0.0);
    }

    @Test
    public void fahrenheitWhenTheUnitSaysSo() throws Exception {
        settings.edit().putBoolean("key_change_with_weather", true).putBoolean("key_temp_unit", true).commit();
        // This is the same station as 24℃: 24 × 9/5 + 32 = 75.2, which is shown as 75.
        assertEquals("75℉", refresh().temp.getText().toString());
    }

    @Test
    public void failedFetchShowsNa() throws Exception {
        // Stopping the server first makes the fetch fail. The spinner still stops, NA is shown and
        // the city stays empty.
        server.stop(0);
        settings.edit().putBoolean("key_change_with_weather", true).commit();
        MainActivity activity = refresh();
        assertEquals(View.VISIBLE, activity.na.getVisibility());
        assertEquals("", activity.city.getText().toString());
    }

    @Test
    public void nothingIsFetchedWhileBothSwitchesAreOff() {
        // Neither switch is set, so the tap must start no lookup.
        open().findViewById(R.id.fresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedLookup());
    }

    /** The address lookup that the worker started, if any; binding is recorded there too. */
    private Intent startedLookup() {
        // Each getNextStartedService call consumes a record. Other services are skipped, and the
        // first lookup found is returned.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(FetchAddressIntentService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void notificationFollowsItsSwitch() throws Exception {
        settings.edit().putBoolean("key_show_notification", true).commit();
        refresh();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and its title joins city and temperature.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // android.title is the key that Notification.EXTRA_TITLE names.
        assertEquals("Shanghai 24℃", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
        SettingsActivity settingsScreen = Robolectric.setupActivity(SettingsActivity.class);
        // Turning the switch off from settings must cancel the notification that is already
        // posted.
        settingsScreen.swShowNotification.performClick();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void addressServiceSendsItsCodes() {
        final List<Integer> codes = new ArrayList<>();
        final List<Bundle> results = new ArrayList<>();
        // With a null handler, send calls onReceiveResult directly, so the results are in the
        // lists as soon as lookup returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                results.add(resultData);
            }
        };
        Location location = new Location("");
        location.setLatitude(40.0);
        location.setLongitude(116.0);
        Intent noLocation = new Intent().putExtra("com.lanvalio.alwp.weather.RECEIVER", receiver);
        // The copy constructor keeps the receiver extra and adds the location.
        Intent withLocation = new Intent(noLocation).putExtra("com.lanvalio.alwp.weather.LOCATION_DATA_EXTRA", location);
        lookup(noLocation);
        lookup(withLocation);
        DeviceGeocoder.knowsPlace = false;
        lookup(withLocation);
        // In order: a missing location fails, a found place gives 0, and no known place fails.
        assertEquals(List.of(AlwpConstants.FAILURE_GEOCODE, 0, AlwpConstants.FAILURE_GEOCODE), codes);
        assertEquals("1 Test Road", results.get(1).getString(AlwpConstants.RESULT_DATA_KEY));
        // Index 1 is the successful lookup, which must carry the asked longitude back in its
        // GeoPoint.
        GeoPoint point = results.get(1).getParcelable(AlwpConstants.GEO_POINT_DATA_KEY);
        assertEquals(116.0, point.longitude, 0.0);
    }

    private void lookup(Intent intent) {
        // create followed by handleIntent runs the service's work synchronously on this thread.
        Robolectric.buildIntentService(FetchAddressIntentService.class, intent).create().handleIntent();
    }

    /** Opens the toolbar's context menu and taps a row; returns what it started. */
    private Intent pick(MainActivity activity, int row) {
        // The click shows ContextMenuDialogFragment. Idling commits its transaction, so it can be
        // found by TAG.
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(com.yalantis.contextmenu.lib.ContextMenuDialogFragment.TAG);
        ((ViewGroup) menu.getView()).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contextMenuAndPreviewButton() {
        MainActivity activity = open();
        assertEquals(AboutActivity.class.getName(), pick(activity, 6).getComponent().getClassName());
        assertEquals(RecommendActivity.class.getName(), pick(activity, 4).getComponent().getClassName());
        // Share is wrapped in a chooser, so the actual share intent sits in EXTRA_INTENT.
        Intent share = pick(activity, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", share.getType());
        Uri apk = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing copies the APK (here the build's resource package) to the cache, leaving it in place.
        assertEquals(new File(ApkPathHelper.getApkPath(app.getPackageName())).length(), new File(apk.getPath()).length());
        // Row 3 opens the store page through a market URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), pick(activity, 3).getDataString());
        activity.findViewById(R.id.preview).performClick();
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionName() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // The test expects 1.0 as the build's version name.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
    }
}
