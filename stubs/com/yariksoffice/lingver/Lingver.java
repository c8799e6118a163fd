/* Stand-in for the Lingver locale library (not served by any registry this project reaches): makes a locale the app's. */
package com.yariksoffice.lingver;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import com.yariksoffice.lingver.store.PreferenceLocaleStore;

public class Lingver {
    /**
     * Ready without init; Lingver's getInstance throws until Lingver.init runs.
     */
    private static final Lingver instance = new Lingver();

    /** The store of the app's locale. */
    public final PreferenceLocaleStore store = new PreferenceLocaleStore();

    public static Lingver getInstance() {
        return instance;
    }

    public void setLocale(Context context, String language, String country, String variant) {
        Locale locale = new Locale(language, country, variant);
        store.persistLocale(locale);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
