/*
 * Finds a location and fetches weather for it, passing each result to a WeatherResultHandler.
 * fetchWeatherIfNeeded fetches right away when geoPoint is known; otherwise it sets
 * waitingForLocation and connects to Play services. onConnected uses the fused or cached location,
 * and both it and onConnectionFailed fall back to a Tencent location request. A location that is
 * found goes to FetchAddressIntentService. Its reply reaches AddressResultReceiver, which stores
 * geoPoint and the address, starts the waiting fetch and sends a label update.
 */
package com.lanvalio.alwp.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import com.bws.ihvx.wer.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.lanvalio.alwp.weather.bean.GeoPoint;
import com.lanvalio.alwp.weather.bean.WeatherBean;
import com.lanvalio.alwp.weather.task.WeatherCallback;
import com.lanvalio.alwp.weather.task.WeatherFetcher;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class WeatherWorker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		WeatherCallback, TencentLocationListener {

	private static final String TAG = "WeatherWorker";
	private WeatherResultHandler resultHandler;
	private Context context;
	private AddressResultReceiver addressReceiver;
	/**
	 * Built in the constructor but connected only by fetchWeatherIfNeeded, and again in
	 * onConnectionSuspended.
	 */
	GoogleApiClient googleApiClient;
	/**
	 * Set when a fetch was asked for before any geoPoint existed. AddressResultReceiver clears it
	 * and starts that fetch once an address result arrives.
	 */
	boolean waitingForLocation = false;
	/**
	 * The location most recently found, which startAddressService passes to the address service.
	 */
	public Location location;
	/**
	 * AddressResultReceiver sets this. Once it is non-null, fetchWeatherIfNeeded fetches directly
	 * and does not look up the location again.
	 */
	public GeoPoint geoPoint;
	private TencentLocationManager tencentLocationManager;
	/**
	 * fetchWeatherIfNeeded returns early while this is true, and onWeatherFetched clears it.
	 */
	private boolean fetching = false;

	public WeatherWorker(Context context, WeatherResultHandler resultHandler) {
		this.context = context;
		this.resultHandler = resultHandler;
		// new Handler() binds to the constructing thread's Looper, so onReceiveResult runs on that
		// thread, and the constructor must be called on a thread that has one.
		addressReceiver = new AddressResultReceiver(new Handler());
        connectGoogleApi();
    }

    /**
     * Rebuilds a Location with an empty provider name from the cached GeoPoint. Returns null when
     * nothing is cached.
     */
    private Location getLastKnownLocation() {
        GeoPoint lastKnownGeoPoint = LocationCache.getLastGeoPoint();
        Location location = null;
        if (lastKnownGeoPoint != null) {
            location = new Location("");
            location.setLatitude(lastKnownGeoPoint.latitude);
            location.setLongitude(lastKnownGeoPoint.longitude);
        }
        return location;
    }

    // Play services connected: use its last location, else the cached one, else ask Tencent
    @Override
	public void onConnected(Bundle connectionHint) {
		// getLastLocation may return null, for example before any fix exists, which is why the
		// cached point is tried next.
		location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
		if (location == null) {
			location = getLastKnownLocation();
		}
		if (location != null) {
			// Without a Geocoder backend, a toast is shown and nothing is geocoded, so
			// waitingForLocation stays true and no fetch starts.
			if (!Geocoder.isPresent()) {
				Toast.makeText(context, R.string.no_geocoder_available, Toast.LENGTH_LONG).show();
				return;
			}
			startAddressService();
		} else {
			requestTencentLocation();
		}
	}

	// Play services connection suspended
	@Override
	public void onConnectionSuspended(int cause) {
		Log.i(TAG, "Connection suspended");
		// A reconnect leads back to onConnected, which repeats the lookup.
		googleApiClient.connect();
	}

	// Play services connection failed
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
		requestTencentLocation();
	}

    @Override
	public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
		if (error == TencentLocation.ERROR_OK) {
			location = new Location(LocationManager.NETWORK_PROVIDER);
			// The casts to float keep coordinates at float precision. Between 32 and 64 degrees
			// that means steps of about 0.0000038 degrees.
			location.setLatitude((float) tencentLocation.getLatitude());
			location.setLongitude((float) tencentLocation.getLongitude());
			if (!Geocoder.isPresent()) {
				Toast.makeText(context, R.string.no_geocoder_available, Toast.LENGTH_LONG).show();
				return;
			}
			startAddressService();
		} else {
            // On error only the cached point is tried. It is assigned to location, but no address
            // lookup starts, so geoPoint stays as it was.
            location = getLastKnownLocation();
			if (location == null) {
				Toast.makeText(context, R.string.cannot_get_location, Toast.LENGTH_SHORT).show();
			}
		}
		// Removing updates after the first callback makes each Tencent request a single reading.
		tencentLocationManager.removeUpdates(this);
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	protected synchronized void connectGoogleApi() {
		googleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}

	public void requestTencentLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// Only level 3 is ever requested.
		request.setRequestLevel(3);
		tencentLocationManager = TencentLocationManager.getInstance(context);
		tencentLocationManager.requestLocationUpdates(request, this);
	}

	public SharedPreferences getPreferences() {
		return context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_MULTI_PROCESS);
	}

    public synchronized void fetchWeatherIfNeeded() {
        SharedPreferences preferences = getPreferences();
        boolean autoChange = preferences.getBoolean("key_change_with_weather", false);
        boolean showNotification = preferences.getBoolean("key_show_notification", false);
        // With both the weather-based change and the notification off, no weather is needed, so
        // neither location nor network work starts.
        if (!autoChange && !showNotification) {
            return;
        }
        if (fetching) {
            return;
        }
        if (geoPoint == null) {
            waitingForLocation = true;
            // The lookup continues in onConnected or onConnectionFailed, and the fetch itself
            // starts in AddressResultReceiver.
            googleApiClient.connect();
        } else {
            fetching = true;
            new WeatherFetcher(context, geoPoint, this).fetch();
        }
    }

	private void saveWeatherBean(WeatherBean bean) {
		WeatherStorage.saveWeather(context, bean);
	}

	@Override
	public void onWeatherFetched(WeatherBean bean) {
		// A null result is not saved but is still passed to the handler, and fetching is cleared
		// in both cases, so a failed fetch does not block the next one.
		if (bean != null) {
			saveWeatherBean(bean);
		}
		resultHandler.onWeatherResult(bean);
		fetching = false;
	}

	protected void startAddressService() {
		Intent intent = new Intent(context, FetchAddressIntentService.class);
		// The receiver travels with the intent so the service can send its result back to this
		// worker.
		intent.putExtra("com.lanvalio.alwp.weather.RECEIVER", addressReceiver);
		intent.putExtra("com.lanvalio.alwp.weather.LOCATION_DATA_EXTRA", location);
		context.startService(intent);
	}

	class AddressResultReceiver extends ResultReceiver {

        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // On a geocoding failure nothing is stored and waitingForLocation stays set, so a
            // later successful result still starts the waiting fetch.
            if (resultCode == AlwpConstants.FAILURE_GEOCODE) {
                return;
            }
            String address = resultData.getString(AlwpConstants.RESULT_DATA_KEY);
            GeoPoint geoPoint = resultData.getParcelable(AlwpConstants.GEO_POINT_DATA_KEY);
            // The GeoPoint comes from the service's result, not from location, and is what later
            // fetches use.
            WeatherWorker.this.geoPoint = geoPoint;
            WeatherStorage.saveAddress(context, address);
            if (waitingForLocation) {
                waitingForLocation = false;
                // The flag is set before the fetch starts so that fetchWeatherIfNeeded cannot
                // start a second one while this one is running.
                fetching = true;
                new WeatherFetcher(context, geoPoint, WeatherWorker.this).fetch();
            }
            // Sent after every successful address result, whether or not a fetch was started, so
            // the stored address can be shown.
            Intent intent = new Intent("com.lanvalio.alwp.weather.updateLabel");
            context.sendBroadcast(intent);
        }
    }
}
