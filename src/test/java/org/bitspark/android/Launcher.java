/*
 * Renders the app to PNG files for viewing. The update server is started once for the class. The
 * launched Spark is then clicked through any rows named in the click system property, and its
 * window, plus any open dialog, is drawn into bitmaps.
 */
package org.bitspark.android;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import updateserver.UpdateServer;

/**
 * Starts the app: the update server stand-in, then the launcher Activity Spark, whose screen goes to
 * target/spark.png. -Dclick=update_bg,... clicks those rows (by id) first; a dialog that opens goes to
 * target/dialog.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends SparkTest {

    @BeforeClass
    public static void startUpdateServer() throws Exception {
        UpdateServer.start(new File("stubs/updateserver"), UpdateServer.PORT);
    }

    @Test
    public void start() throws Exception {
        for (String row : System.getProperty("click", "").split(",")) {
            // Without the property, split gives one empty string, which is skipped.
            if (row.isEmpty()) continue;
            // Row names are resource id names, turned into ids at run time.
            spark.findViewById(spark.getResources().getIdentifier(row, "id", spark.getPackageName())).performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        }
        // The screen is measured at exactly 1280 by 720. A dialog is measured at 800 wide and up
        // to 720 high, so it keeps its own height.
        save(spark.getWindow().getDecorView(), 1280, View.MeasureSpec.EXACTLY, "target/spark.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), 800, View.MeasureSpec.AT_MOST, "target/dialog.png");
        }
    }

    private static void save(View view, int width, int heightMode, String path) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, heightMode));
        view.layout(0, 0, width, view.getMeasuredHeight());
        // Bitmap.createBitmap refuses a height of 0, so an empty view still gets a one pixel tall
        // image.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
