/*
 * Sets up the launcher screen and the static state that other classes reach without a reference.
 * That state is a main thread handler for MENU_FOCUS and SHOW_UPDATE, a TimedCache file in the
 * app's files dir, and the chosen player read from the preferences. The settings fragment is added
 * under its tag, so the handler can find it later to show the update dialog.
 */
package org.bitspark.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.studio.mytechultra.R;

import java.io.File;

import app.settings.SettingFragment;
import app.tv.core.SettingsConfig;
import app.tv.core.util.SpHelper;
import app.tv.core.util.TimedCache;

/** The launcher: the menu on the left, the settings screen beside it. */
public class Spark extends Activity {
    /** Focus back to the menu. */
    public static final int MENU_FOCUS = 113;
    /** A newer version is known: show the update dialog. */
    public static final int SHOW_UPDATE = 114;

    public static Handler handler;
    public static TimedCache cache;
    public static boolean manualUpdateCheck = false;
    /** The player in use: 0 system, 1 Exo. */
    public static int player;

    public View menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spark);
        menuView = findViewById(R.id.menuView);
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        cache = new TimedCache(new File(getFilesDir(), "cache"));
        applyPlayer();
        // After a recreate the fragment manager restores the fragment itself, and adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new SettingFragment(), SettingFragment.TAG)
                    .commit();
        }
        menuView.requestFocus();
    }

    private boolean handleMessage(Message msg) {
        if (msg.what == MENU_FOCUS) {
            menuView.requestFocus();
        } else if (msg.what == SHOW_UPDATE) {
            ((SettingFragment) getFragmentManager().findFragmentByTag(SettingFragment.TAG)).showUpdateDialog();
        }
        // Every message counts as handled, including unknown what values, which are ignored.
        return true;
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(SpkApplication.getContext(), text, duration).show();
    }

    public static void showResourceToast(int resId) {
        Toast.makeText(SpkApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void applyPlayer() {
        // Falls back to SettingsConfig.defaultPlayer while SP_PLAYER is unset.
        player = SpHelper.getInt("SP_PLAYER", SettingsConfig.defaultPlayer);
    }
}
