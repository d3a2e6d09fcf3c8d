/*
 * Exercises SettingsActivity through its public row, text and switch fields, checking three
 * effects of each choice: the value in the default preferences file, the text the row shows and
 * the broadcast action it sends. Dialog rows go through choose, which taps a row, answers its
 * dialog and reads Robolectric's record of broadcasts. Switches are checked with lastBroadcast.
 * Each test starts with empty preferences, which cancelStoresNothing relies on when it checks
 * getAll.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.bws.ihvx.wer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The wallpaper's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);

    /** Taps a row, then a choice of its dialog; returns the action of the last broadcast. */
    private String choose(View row, int choice) {
        row.performClick();
        // lets the injector's debounced click listeners take a click again
        shadowOf(Looper.getMainLooper()).idle();
        // This is the dialog the row just opened, because each earlier one was dismissed by its
        // choice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
        // Broadcasts accumulate over the whole test, so null means none was ever sent. Once a
        // choice has sent one, a later cancel would return that earlier action, which is why
        // cancelStoresNothing only cancels.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void eachDialogStoresShowsAndAnnouncesItsChoice() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Fahrenheit stores true under key_temp_unit and asks for fresh weather. The offset and
        // size choices only redraw, with updateLabel.
        assertEquals("com.lanvalio.alwp.weather.getweather", choose(activity.lyTempUnit, R.id.fahrenheit));
        assertTrue(settings.getBoolean("key_temp_unit", false));
        assertEquals("℉", activity.tvTempUnit.getText().toString());
        assertEquals("com.lanvalio.alwp.weather.updateLabel", choose(activity.lyOffsetY, R.id.offset_y_1));
        // offset_y_1 stores exactly 0.8, hence the zero tolerance, and the row shows the "up"
        // string.
        assertEquals(0.8f, settings.getFloat("key_offset_y", 0), 0f);
        assertEquals(app.getString(R.string.offset_y_up), activity.tvOffsetY.getText().toString());
        assertEquals("com.lanvalio.alwp.weather.updateLabel", choose(activity.lyFontSize, R.id.big));
        // big is stored as 3 under key_font_size.
        assertEquals(3, settings.getInt("key_font_size", 0));
        assertEquals(app.getString(R.string.font_big), activity.tvFontSize.getText().toString());
    }

    @Test
    public void cancelStoresNothing() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        for (View row : new View[]{activity.lyTempUnit, activity.lyOffsetY, activity.lyFontSize}) {
            // button2 is the platform id of an AlertDialog's negative button.
            assertNull(choose(row, android.R.id.button2));
        }
        // No key at all may be written, not even a default.
        assertTrue(settings.getAll().isEmpty());
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Unlike choose, this throws when nothing has been broadcast.
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void switchesStoreShowHideAndAnnounce() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // The info section starts hidden because key_change_with_weather is off by default.
        assertEquals(View.GONE, activity.lyShowInfo.getVisibility());
        activity.swChangeWith.performClick();
        assertTrue(settings.getBoolean("key_change_with_weather", false));
        assertEquals(View.VISIBLE, activity.lyShowInfo.getVisibility());
        // The font size row stays hidden until key_show is on, even while its section is visible.
        assertEquals(View.GONE, activity.lyFontSize.getVisibility());
        assertEquals("com.lanvalio.alwp.weather.getweather", lastBroadcast());
        activity.cbShowInfo.performClick();
        assertTrue(settings.getBoolean("key_show", false));
        assertEquals(View.VISIBLE, activity.lyFontSize.getVisibility());
        assertEquals("com.lanvalio.alwp.weather.updateLabel", lastBroadcast());
        activity.swShowNotification.performClick();
        assertTrue(settings.getBoolean("key_show_notification", false));
        assertEquals("com.lanvalio.alwp.weather.getweather", lastBroadcast());

        // A second activity reads the stored values back, so every switch must come up checked.
        SettingsActivity reopened = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(reopened.swChangeWith.isChecked() && reopened.cbShowInfo.isChecked()
                && reopened.swShowNotification.isChecked());
        assertEquals(View.VISIBLE, reopened.lyOffsetY.getVisibility());
        // With no offset stored, the row shows the bottom string.
        assertEquals(app.getString(R.string.offset_y_bottom), reopened.tvOffsetY.getText().toString());

        // Turning the switch off hides the info section and the offset row with it, even though
        // key_show stays true.
        reopened.swChangeWith.performClick();
        assertFalse(settings.getBoolean("key_change_with_weather", true));
        assertEquals(View.GONE, reopened.lyShowInfo.getVisibility());
        assertEquals(View.GONE, reopened.lyOffsetY.getVisibility());
    }

    @Test
    public void helpOpensAbout() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // clickMenuItem hands an item with this id straight to the activity's menu handling,
        // without showing a menu.
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
