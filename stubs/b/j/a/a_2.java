/* Stand-in for the app's locale library (not served by any registry this project reaches): makes a locale the app's. */
package b.j.a;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import b.j.a.a.b_2;

public class a_2 {
    private static final a_2 instance = new a_2();

    /** The store of the app's locale. */
    public final b_2 e_4 = new b_2();

    public static a_2 a() {
        return instance;
    }

    public void a(Context context, String language, String country, String variant) {
        Locale locale = new Locale(language, country, variant);
        e_4.a(locale);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
