/*
 * Service that owns one WeatherWorker, created in onCreate, and routes every result through
 * onWeatherResult. Fetches arrive by two paths: a bound client calls requestUpdate, and the
 * wallpaper calls startService, which reaches onStartCommand. Each result goes first to the bound
 * listener, if there is one, then to the notification, then out as the updateLabel broadcast that
 * makes the wallpaper redraw. The listener is set through WeatherBinder after binding and cleared
 * on unbind.
 */
package com.lanvalio.alwp.weather;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Runs the one WeatherWorker. Bound, it fetches on requestUpdate and hands each result to the
 * listener; started (by the wallpaper), it fetches too. Every result goes to the weather
 * notification and out as the updateLabel broadcast.
 */
public class WeatherService extends Service implements WeatherResultHandler {

    private static final String CHANNEL = "weather";
    private static final int NOTIFICATION_ID = 1;
    private final WeatherBinder binder = new WeatherBinder();
    /**
     * Created in onCreate, so it exists before any bind or start command can reach it.
     */
    private WeatherWorker worker;
    private WeatherListener listener;

    /**
     * Local binder; WeatherServiceConnection casts it both to IWeatherService and to this class to
     * set the listener.
     */
    class WeatherBinder extends Binder implements IWeatherService {

        @Override
        public void requestUpdate(int reason) {
            worker.fetchWeatherIfNeeded();
        }

        void setListener(WeatherListener weatherListener) {
            listener = weatherListener;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new WeatherWorker(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        listener = null;
        // Returning false means onRebind is not called for later clients; each connection sets the
        // listener again in onServiceConnected.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        worker.fetchWeatherIfNeeded();
        // START_NOT_STICKY: if the process is killed, the service is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onWeatherResult(WeatherBean bean) {
        if (listener != null) {
            listener.onWeatherChanged(bean);
        }
        // A null bean still reaches the listener and the broadcast, but showNotification leaves
        // any existing notification unchanged for it.
        showNotification(this, bean);
        sendBroadcast(new Intent("com.lanvalio.alwp.weather.updateLabel"));
    }

    /**
     * With "key_show_notification" on, shows the weather in a notification that opens
     * MainActivity; off, removes it. A null bean leaves the notification as it is.
     */
    static void showNotification(Context context, WeatherBean bean) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        boolean show = WeatherStorage.preferences(context).getBoolean("key_show_notification", false);
        if (!show) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        if (bean == null) {
            return;
        }
        // Channels exist from API 26 on; creating a channel that already exists with the same id
        // does nothing, so this runs on every call.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.weather_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id makes each result replace the previous notification rather than add
        // another. For example, city "Paris" with temperature "21℃" gives the title "Paris 21℃".
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(bean.iconRes)
                .setContentTitle(bean.city + " " + bean.temperature)
                .setContentText(bean.description)
                .setWhen(bean.updateTime)
                .setContentIntent(open)
                .build());
    }
}
