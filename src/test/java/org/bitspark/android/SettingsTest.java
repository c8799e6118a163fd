/*
 * Checks the settings screen that Spark opens: default row texts and visibility, and each row's
 * click writing its next value into the preferences and onto the screen. It also covers language
 * switching with the app locale, remote control focus and rows hidden by SettingsConfig. Values
 * read back from SpHelper use defaults opposite to the expected value, so a key that was never
 * written fails the check.
 */
package org.bitspark.android;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.yariksoffice.lingver.Lingver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.tv.core.SettingsConfig;
import app.tv.core.util.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J6 and J12: the settings screen as Spark opens it. */
public class SettingsTest extends SparkTest {

    @After
    public void englishAgain() {
        Lingver.getInstance().setLocale(SpkApplication.getContext(), "en", "", "");
    }

    @Test
    public void opensMenuAndSettingsWithCurrentValues() {
        assertTrue(spark.menuView.isShown());
        assertTrue(spark.menuView.hasFocus());
        assertTrue(settings.isVisible());
        assertEquals("Auto start: off", text(settings.autoStartText));
        assertEquals("Main server", text(settings.serverText));
        assertEquals("System player", text(settings.playerText));
        assertEquals("English", text(settings.languageText));
        assertEquals("VOD group: vertical", text(settings.vodGroupText));
        assertEquals("current version:vod-800", text(settings.updateText));
        for (View row : new View[]{settings.serverLayout, settings.changeLockLayout, settings.aboutUs, settings.update}) {
            assertTrue(row.isShown());
        }
        // Both rows are hidden with the build settings as they stand.
        assertEquals(View.GONE, settings.mediaTypeLayout.getVisibility());
        assertEquals(View.GONE, settings.vodConnTypeLayout.getVisibility());
    }

    @Test
    public void autoStartFlipsAndIsShownOnNextOpen() {
        settings.autoStartLayout.performClick();
        assertEquals("Auto start: on", text(settings.autoStartText));
        assertTrue(SpHelper.getBoolean("SP_IS_AUTO_START", false));

        // A fresh Spark must read the saved value back rather than keep it in memory.
        startSpark();
        assertEquals("Auto start: on", text(settings.autoStartText));
        settings.autoStartLayout.performClick();
        assertEquals("Auto start: off", text(settings.autoStartText));
        assertFalse(SpHelper.getBoolean("SP_IS_AUTO_START", true));
    }

    @Test
    public void serverCyclesThroughMainAndBothBackupsAndBack() {
        String[] expected = {"Backup server 1", "Backup server 2", "Main server"};
        for (int i = 0; i < expected.length; i++) {
            settings.serverLayout.performClick();
            assertEquals(expected[i], text(settings.serverText));
            // The stored index goes 1, 2, 0, so three clicks return to the main server.
            assertEquals((i + 1) % 3, SpHelper.getInt("SERVER", -1));
        }
    }

    @Test
    public void playerSwitchesBetweenSystemAndExoAndIsApplied() {
        settings.playerLayout.performClick();
        assertEquals("Exo player", text(settings.playerText));
        assertEquals(1, SpHelper.getInt("SP_PLAYER", 0));
        // Spark.player is updated too, not only the preference.
        assertEquals(1, Spark.player);

        settings.playerLayout.performClick();
        assertEquals("System player", text(settings.playerText));
        assertEquals(0, Spark.player);
    }

    @Test
    public void languageMovesToTheNextOneAndWrapsAfterAllFive() {
        List<String> order = new ArrayList<>(settings.languageNames.keySet());
        for (int i = 1; i <= 5; i++) {
            settings.languageLayout.performClick();
            // Positions follow the key order of languageNames. Click i lands i places after en,
            // wrapping at five, so the fifth click is back on en.
            String expected = order.get((order.indexOf("en") + i) % 5);
            assertEquals(settings.languageNames.get(expected), text(settings.languageText));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(settings.languageNames.get(expected)));
            assertEquals(expected, SpHelper.getString("SP_LANGUAGE", ""));
            // The app locale itself must change, not only the row text.
            assertEquals(expected, SpkApplication.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    @Test
    public void savedLanguageIsTheAppsOnTheNextStart() {
        SpHelper.putString("SP_LANGUAGE", "pt");
        ((SpkApplication) RuntimeEnvironment.getApplication()).onCreate();
        startSpark();
        assertEquals("Português", text(settings.languageText));
    }

    @Test
    public void vodGroupFlipsWithAToast() {
        settings.vodGroupLayout.performClick();
        assertEquals("VOD group: horizontal", text(settings.vodGroupText));
        assertTrue(SpHelper.getBoolean("SP_VOD_GROUP", false));
        assertEquals("VOD group: horizontal, takes effect after the app restarts", ShadowToast.getTextOfLatestToast());

        settings.vodGroupLayout.performClick();
        assertEquals("VOD group: vertical", text(settings.vodGroupText));
        assertFalse(SpHelper.getBoolean("SP_VOD_GROUP", true));
    }

    @Test
    public void remoteControlMovesFocusAndHoldsTheEnds() {
        assertTrue(settings.playerLayout.requestFocus());
        // A focused row shows both arrow icons, while unfocused rows hide theirs as INVISIBLE,
        // which keeps their space.
        assertEquals(View.VISIBLE, settings.playerLeftIcon.getVisibility());
        assertEquals(View.VISIBLE, settings.playerRightIcon.getVisibility());
        assertEquals(View.INVISIBLE, settings.serverLeftIcon.getVisibility());

        assertTrue(settings.serverLayout.requestFocus());
        assertEquals(View.INVISIBLE, settings.playerLeftIcon.getVisibility());
        assertEquals(View.VISIBLE, settings.serverRightIcon.getVisibility());

        // UP on the top row and DOWN on the bottom row are consumed, so the focus holds at the
        // ends. DOWN in the middle is not consumed, which leaves the normal focus move.
        assertTrue(press(settings.autoStartLayout, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(press(settings.update, KeyEvent.KEYCODE_DPAD_DOWN));
        assertFalse(press(settings.serverLayout, KeyEvent.KEYCODE_DPAD_DOWN));

        // LEFT from a row hands the focus to the menu at once.
        assertTrue(press(settings.serverLayout, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(spark.menuView.isFocused());

        assertTrue(press(settings.languageLayout, KeyEvent.KEYCODE_BACK));
        // BACK only moves the focus to the menu after the queued main looper messages run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spark.menuView.isFocused());
    }

    @Test
    public void rowsHideAsTheBuildConfiguresThem() {
        SettingsConfig.serverEnabled = false;
        SettingsConfig.aboutUsVisible = false;
        SettingsConfig.lockPassword = "";
        try {
            startSpark();
            assertEquals(View.GONE, settings.serverLayout.getVisibility());
            assertEquals(View.GONE, settings.aboutUs.getVisibility());
            assertEquals(View.GONE, settings.changeLockLayout.getVisibility());
            assertTrue(settings.autoStartLayout.isShown());
        } finally {
            SettingsConfig.serverEnabled = true;
            SettingsConfig.aboutUsVisible = true;
            SettingsConfig.lockPassword = "8888";
        }
    }

    /** A key pressed while the row has the focus: true when the screen handled it. */
    private boolean press(View row, int keyCode) {
        assertTrue(row.requestFocus());
        // The key is sent through the activity, so the result tells whether any view on its path
        // consumed it.
        return spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }
}
