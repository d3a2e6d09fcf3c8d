/*
 * Live wallpaper whose engine paints a solid sky colour and, when enabled, one centred line of
 * weather text taken from WeatherStorage. Each engine listens for two broadcasts: getweather
 * starts WeatherService for a fetch, and updateLabel, which that service sends after each result,
 * triggers a redraw. Becoming visible also starts a fetch and redraws at once, so the fresh label
 * arrives on a later redraw through the service's broadcast.
 */
package com.lanvalio.alwp.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.util.TypedValue;
import android.view.SurfaceHolder;

import com.bws.ihvx.wer.R;

/**
 * The live wallpaper. A plain stand-in for the animated weather renderer, which is not part of
 * this program: it draws a plain background and, when "key_show" is on, the weather label (the
 * saved address, temperature and description) at "key_offset_y" of the height in the
 * "key_font_size" size. It redraws on updateLabel and fetches on getweather and when it shows.
 */
public class WeatherWallpaperService extends WallpaperService {

    /** Small, normal and big, in sp. */
    private static final float[] FONT_SIZES = {16, 22, 30};

    @Override
    public Engine onCreateEngine() {
        return new WeatherEngine();
    }

    class WeatherEngine extends Engine {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Any action other than getweather is treated as updateLabel, the only other action in the
         * filter.
         */
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.lanvalio.alwp.weather.getweather".equals(intent.getAction())) {
                    fetchWeather();
                } else {
                    redraw();
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lanvalio.alwp.weather.updateLabel");
            filter.addAction("com.lanvalio.alwp.weather.getweather");
            // Registered per engine here and unregistered in onDestroy, so a preview engine and
            // the active wallpaper engine each have their own receiver.
            registerReceiver(receiver, filter);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(receiver);
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Nothing happens when the wallpaper is hidden; the label stays as drawn until it is
            // shown again or updateLabel arrives.
            if (visible) {
                fetchWeather();
                redraw();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            redraw();
        }

        private void fetchWeather() {
            startService(new Intent(WeatherWallpaperService.this, WeatherService.class));
        }

        private void redraw() {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas returns null when the surface is not ready, and the frame is then
            // skipped.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                draw(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        void draw(Canvas canvas) {
            canvas.drawColor(getResources().getColor(R.color.sky));
            SharedPreferences preferences = WeatherStorage.preferences(WeatherWallpaperService.this);
            if (!preferences.getBoolean("key_show", false)) {
                return;
            }
            // key_font_size must be 1, 2 or 3: 1, the default, gives 16 sp and 3 gives 30 sp.
            float size = FONT_SIZES[preferences.getInt("key_font_size", 1) - 1];
            // Converted from sp to pixels, so the system font scale applies.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            // 0.8 puts the label near the top, 0.2 near the bottom.
            float y = canvas.getHeight() * (1 - preferences.getFloat("key_offset_y", 0.2f));
            // With the default offset 0.2 on a canvas 2000 px tall, y is 2000 × 0.8 = 1600. That y
            // is the text baseline, and the centre alignment set in onCreate centres the text on
            // x.
            canvas.drawText(WeatherStorage.getLabel(WeatherWallpaperService.this), canvas.getWidth() / 2f, y, paint);
        }
    }
}
