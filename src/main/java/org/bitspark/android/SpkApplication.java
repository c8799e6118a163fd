/*
 * Runs first at app start. It stores the application context for the static helpers, fills
 * AppConfig's version from the package info and restores a saved language.
 */
package org.bitspark.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yariksoffice.lingver.Lingver;

import app.tv.core.AppConfig;
import app.tv.core.util.SpHelper;

public class SpkApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the SpHelper call below, which reaches the preferences through this
        // context.
        context = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionCode = info.versionCode;
            AppConfig.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String language = SpHelper.getString("SP_LANGUAGE", "");
        // An empty value means no language was chosen, so the system locale stays.
        if (!language.isEmpty()) {
            Lingver.getInstance().setLocale(this, language, "", "");
        }
    }
}
