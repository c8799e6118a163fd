/*
 * Reads and writes single values in the private "settings" preferences file, which is looked up
 * again on every call through the application context.
 */
package app.tv.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.bitspark.android.SpkApplication;

/** The app's SharedPreferences. */
public class SpHelper {

    /**
     * Needs SpkApplication.onCreate to have stored the context first; before that getContext
     * returns null.
     */
    private static SharedPreferences sp() {
        return SpkApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
