/* Stand-in for the Lingver locale library (not served by any registry this project reaches): the store of the app's locale. */
package com.yariksoffice.lingver.store;

import java.util.Locale;

public class PreferenceLocaleStore {
    private Locale locale = Locale.getDefault();

    public Locale getLocale() {
        return locale;
    }

    public void persistLocale(Locale locale) {
        // Not written to SharedPreferences.
        this.locale = locale;
    }
}
