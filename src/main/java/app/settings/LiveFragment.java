package app.settings;

import android.os.Handler;
import android.os.Looper;

/** The live screen lives outside this code; its handler takes the settings screen's messages (what=1: data cleared). */
public class LiveFragment {
    /**
     * Bound to the main looper, so its messages run on the UI thread; tests replace it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
}
