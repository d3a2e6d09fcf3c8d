/*
 * One-shot fetch. fetch records the point in LocationCache and starts a new thread that runs load,
 * then posts the result to the main looper for the callback. load builds the request from the
 * weather_url string plus lat and lon query parameters, reads the whole body, and parses a JSON
 * object into a WeatherBean, converting the temperature to the stored unit. Every failure, whether
 * in the network, the HTTP status or the JSON, ends as null.
 */
package com.lanvalio.alwp.weather.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.LocationCache;
import com.lanvalio.alwp.weather.WeatherStorage;
import com.lanvalio.alwp.weather.bean.GeoPoint;
import com.lanvalio.alwp.weather.bean.WeatherBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the weather of a point from the weather server off the main thread, and hands the
 * result, or null on any failure, to the callback on the main thread.
 */
public class WeatherFetcher implements Runnable {

    private static final String TAG = "WeatherFetcher";
    private final Context context;
    private final GeoPoint geoPoint;
    private final WeatherCallback callback;

    public WeatherFetcher(Context context, GeoPoint geoPoint, WeatherCallback callback) {
        this.context = context;
        this.geoPoint = geoPoint;
        this.callback = callback;
    }

    public void fetch() {
        // The point is cached before the request starts, so it is recorded even when the fetch
        // fails.
        LocationCache.setLastGeoPoint(geoPoint);
        new Thread(this, TAG).start();
    }

    @Override
    public void run() {
        final WeatherBean bean = load();
        // A new Handler on the main looper makes the callback run as main-thread code, where it
        // may touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onWeatherFetched(bean);
            }
        });
    }

    private WeatherBean load() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(context.getString(R.string.weather_url) + "?lat=" + geoPoint.latitude
                    + "&lon=" + geoPoint.longitude);
            connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 10 s, so a stalled server leads to null instead of holding the
            // thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "weather server answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            WeatherBean bean = new WeatherBean();
            // getString, getInt and getDouble throw JSONException when a key is missing, and the
            // catch below turns that into null.
            bean.city = json.getString("city");
            bean.description = json.getString("description");
            bean.weatherType = json.getInt("type");
            double celsius = json.getDouble("temperature");
            // The unit that SettingsActivity stores: false Celsius, true Fahrenheit.
            boolean fahrenheit = WeatherStorage.preferences(context).getBoolean("key_temp_unit", false);
            // Rounded to a whole degree: 21.4 °C gives "21℃", or 21.4 × 9 / 5 + 32 = 70.52, which
            // gives "71℉".
            bean.temperature = fahrenheit ? Math.round(celsius * 9 / 5 + 32) + "℉" : Math.round(celsius) + "℃";
            // Looks up a drawable named ic_weather_ plus the type, for example ic_weather_3;
            // getIdentifier returns 0 when there is none.
            bean.iconRes = context.getResources().getIdentifier("ic_weather_" + bean.weatherType,
                    "drawable", context.getPackageName());
            bean.updateTime = System.currentTimeMillis();
            return bean;
        } catch (Exception e) {
            Log.e(TAG, "weather fetch failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
