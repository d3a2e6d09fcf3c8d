/*
 * Drives the launcher activity HvActivity under Robolectric to check the first-run consent flow,
 * the pages its links open, the preview hand-off and the label the live wallpaper draws. Each
 * activity test goes through launch, which runs the full setup sequence and returns the newest
 * dialog Robolectric recorded, or null when the activity showed none. Consent is the int isFirst
 * in the loginUser preferences that login reads, and laterLaunchSkipsTheDialog writes it first to
 * act as a returning user. The wallpaper test saves weather and an address through WeatherStorage,
 * then records drawText calls on a LabelCanvas instead of checking pixels.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bws.ihvx.wer.R;
import com.lanvalio.alwp.weather.bean.WeatherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The first launch: the consent dialog, its two pages, the preview and the wallpaper's label. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    /**
     * Mode 0 is private. Robolectric gives each test a fresh application, so this file starts
     * empty unless the test writes to it, which lets declineClosesAndStoresNothing check for the
     * key's absence.
     */
    private final SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", 0);

    private Dialog launch(ActivityController<HvActivity> controller) {
        controller.setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptStoresConsentAndOpensPreview() {
        ActivityController<HvActivity> controller = Robolectric.buildActivity(HvActivity.class);
        Dialog dialog = launch(controller);
        // Right after setup the dialog must already be the app's ConsentDialog and be showing,
        // before any click.
        assertTrue(dialog instanceof ConsentDialog && dialog.isShowing());
        dialog.findViewById(R.id.accept).performClick();
        // Accepting stores 1. The read's default of 0 makes a missing key fail the check.
        assertEquals(1, login.getInt("isFirst", 0));
        // getNextStartedActivity pops the first recorded start. Accept must both start
        // PreviewActivity and finish HvActivity.
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void declineClosesAndStoresNothing() {
        ActivityController<HvActivity> controller = Robolectric.buildActivity(HvActivity.class);
        launch(controller).findViewById(R.id.decline).performClick();
        assertTrue(controller.get().isFinishing());
        // This uses contains rather than getInt, so storing any value on decline, even 0, would
        // fail.
        assertFalse(login.contains("isFirst"));
        // Null means that no activity was started at all.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        // commit writes synchronously, so the value is there before setup reads it.
        login.edit().putInt("isFirst", 1).commit();
        ActivityController<HvActivity> controller = Robolectric.buildActivity(HvActivity.class);
        // No dialog is shown, yet the preview is still started directly.
        assertNull(launch(controller));
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenAgreementAndPrivacy() {
        ActivityController<HvActivity> controller = Robolectric.buildActivity(HvActivity.class);
        Dialog dialog = launch(controller);
        // Each row holds the link view to click, the flg extra the page must carry (2 for the
        // agreement, 1 for privacy) and the string the page must show.
        int[][] links = {{R.id.agreement, 2, R.string.agreement_text}, {R.id.privacy, 1, R.string.privacy_text}};
        for (int[] link : links) {
            dialog.findViewById(link[0]).performClick();
            // Popping the record here means the second pass sees only the privacy link's intent.
            Intent page = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(link[1], page.getIntExtra("flg", 0));
            // The recorded intent is fed back in, so the page is built with exactly the extras the
            // link sent.
            SActivity shown = Robolectric.buildActivity(SActivity.class, page).setup().get();
            assertEquals(page.getStringExtra("title"), shown.getTitle().toString());
            ViewGroup content = shown.findViewById(android.R.id.content);
            // This assumes the content's first child is a ViewGroup whose own first child is the
            // TextView that holds the page text.
            TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(shown.getString(link[2]), text.getText().toString());
        }
    }

    @Test
    public void previewOpensTheSystemPreviewOfThisWallpaper() {
        // Setup alone, with no tap, must start the system preview and finish PreviewActivity.
        Activity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // This extra names which live wallpaper the system previews, and it must be this app's
        // service.
        ComponentName wallpaper = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(WeatherWallpaperService.class.getName(), wallpaper.getClassName());
        assertTrue(preview.isFinishing());
    }

    /** Records the label that the wallpaper draws. */
    static class LabelCanvas extends Canvas {
        /**
         * Each entry is {text, y, text size}, stored as Object, so the checks cast back to String
         * and float.
         */
        final List<Object[]> texts = new ArrayList<>();

        LabelCanvas() {
            // The bitmap's 1000-pixel height is the frame for the expected y values below: 800
            // with default settings and 200 once key_offset_y is 0.8.
            super(Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // This only records and draws nothing. Only this overload is overridden, so text drawn
            // through other drawText overloads would go unrecorded.
            texts.add(new Object[]{text, y, paint.getTextSize()});
        }
    }

    @Test
    public void wallpaperLabelFollowsTheSettings() {
        WeatherWallpaperService service = Robolectric.setupService(WeatherWallpaperService.class);
        WeatherWallpaperService.WeatherEngine engine = (WeatherWallpaperService.WeatherEngine) service.onCreateEngine();
        // This is the default preferences name, package name plus _preferences, which
        // PreferenceManager uses, so settings written here reach the engine.
        SharedPreferences settings = service.getSharedPreferences(service.getPackageName() + "_preferences", 0);
        WeatherBean bean = new WeatherBean();
        bean.temperature = "21℃";
        bean.description = "Sunny";
        WeatherStorage.saveWeather(service, bean);
        WeatherStorage.saveAddress(service, "1 Test Road");
        LabelCanvas hidden = new LabelCanvas();
        // key_show is unset, so nothing is drawn even though weather and address are stored.
        engine.draw(hidden);
        assertTrue(hidden.texts.isEmpty());

        settings.edit().putBoolean("key_show", true).commit();
        LabelCanvas bottomSmall = new LabelCanvas();
        engine.draw(bottomSmall);
        // Raises the position and picks font size 3, the value SettingsTest stores for big, then
        // draws again on a fresh canvas.
        settings.edit().putFloat("key_offset_y", 0.8f).putInt("key_font_size", 3).commit();
        LabelCanvas upBig = new LabelCanvas();
        engine.draw(upBig);
        // The label joins address, temperature and description with single spaces.
        assertEquals("1 Test Road 21℃ Sunny", bottomSmall.texts.get(0)[0]);
        assertEquals(800f, (float) bottomSmall.texts.get(0)[1], 0.01f);
        assertEquals(200f, (float) upBig.texts.get(0)[1], 0.01f);
        // Only the order of the two sizes is checked, not their pixel values.
        assertTrue((float) upBig.texts.get(0)[2] > (float) bottomSmall.texts.get(0)[2]);
    }
}
