/* Stand-in for the view helper of the support library (not served by any registry this project reaches). */
package a.b.g;

import android.view.View;

public class s {

    /** Shows the scroll indicators in mask that indicators names. */
    public static void a(View view, int indicators, int mask) {
        view.setScrollIndicators(indicators, mask);
    }
}
