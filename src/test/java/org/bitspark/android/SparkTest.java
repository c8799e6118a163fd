package org.bitspark.android;

import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.function.BooleanSupplier;

import app.settings.SettingFragment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its launcher does, on a TV (D-pad, no touch), for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SparkTest {
    protected Spark spark;
    protected SettingFragment settings;

    @Before
    public void startSpark() {
        // Set before the activity is built, so it starts out of touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        settings = (SettingFragment) spark.getFragmentManager().findFragmentByTag(SettingFragment.TAG);
    }

    /** Runs the main thread until done, for at most about five seconds of background work. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Idles once before the first check, so work already posted needs no sleep.
        shadowOf(getMainLooper()).idle();
        // 100 rounds of 50 ms make the five seconds; running out does not fail, so callers assert
        // afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }
}
