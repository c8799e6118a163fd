/* Stand-in for the app's locale library (not served by any registry this project reaches): the store of the app's locale. */
package b.j.a.a;

import java.util.Locale;

public class b_2 {
    private Locale locale = Locale.getDefault();

    public Locale a() {
        return locale;
    }

    public void a(Locale locale) {
        this.locale = locale;
    }
}
