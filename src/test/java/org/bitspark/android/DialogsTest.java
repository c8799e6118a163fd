/*
 * Drives three settings rows through their dialogs: about us, change lock password and clear data.
 * Each dialog is found with ShadowDialog.getLatestDialog after a row click. The lock tests chain
 * several dialogs to show that a changed password is the one checked next time, while a refusal or
 * Cancel leaves it unchanged.
 */
package org.bitspark.android;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.db.CacheManager;
import com.studio.mytechultra.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.settings.LiveFragment;
import app.settings.VodFragment;
import app.tv.core.data.CacheConfig;
import app.tv.core.util.TimedCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J7, J10, J11: clear data, change lock password, about us. */
public class DialogsTest extends SparkTest {

    @Test
    public void aboutUsShowsItsTextAndCloses() throws InterruptedException {
        settings.aboutUs.performClick();
        idleUntil(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About us", text(dialog.findViewById(R.id.title)));
        assertEquals(spark.getString(R.string.about_us_text), text(dialog.findViewById(R.id.message)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.icon).getVisibility());
        Button close = dialog.findViewById(R.id.positiveButton);
        assertEquals("Close", text(close));
        // With the negative button hidden, Close is the last shown button, the one build() records
        // as focusButton.
        assertTrue(close.isFocused());
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changedLockPasswordIsTheOneAskedNextTime() {
        // 8888 is the build default; once it becomes 1234, 8888 is refused and 1234 must be given
        // as the old password.
        assertTrue(changeLock("8888", "1234").isEmpty());
        assertEquals("The old password is wrong", changeLock("8888", "5678"));
        assertTrue(changeLock("1234", "5678").isEmpty());
    }

    @Test
    public void lockPasswordStaysOnWrongOldEmptyNewOrCancel() {
        // An empty new password is refused even with the right old one. Cancel with valid input
        // then closes without saving, since 8888 still works afterwards.
        assertEquals("The new password is empty", changeLock("8888", ""));
        settings.changeLockLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText("8888");
        ((EditText) dialog.findViewById(R.id.new_password)).setText("1234");
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(changeLock("8888", "4321").isEmpty());
    }

    /** Opens the change lock dialog and confirms; the error shown, or "" when the dialog closed. */
    private String changeLock(String oldPassword, String newPassword) {
        settings.changeLockLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(newPassword);
        dialog.findViewById(R.id.positiveButton).performClick();
        String error = text(dialog.findViewById(R.id.error));
        // A closed dialog must mean no error text, and a dialog still open must show one.
        assertEquals(error.isEmpty(), !dialog.isShowing());
        // The dialog is dismissed even on error, so that the next call's latest dialog is a fresh
        // one.
        dialog.dismiss();
        return error;
    }

    @Test
    public void clearDataEmptiesTheCachesAndTellsTheScreens() throws Exception {
        // Seeds each place the clear must empty: an OkGo cache row, two memory caches, and a file
        // one folder deep in the cache dir.
        CacheManager.CacheManagerHolder.instance.put("http://127.0.0.1/update.json", new byte[]{1});
        CacheConfig.smallCache.put("channels", "old");
        CacheConfig.largeCache.put("posters", "old");
        File cached = new File(spark.getCacheDir(), "img/poster.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        List<Integer> told = new ArrayList<>();
        // The screens' handlers are swapped for recorders, and live's what values are negated so
        // the two screens can be told apart in one list.
        VodFragment.handler = new Handler(Looper.getMainLooper(), msg -> told.add(msg.what));
        LiveFragment.handler = new Handler(Looper.getMainLooper(), msg -> told.add(-msg.what));

        settings.clearDataLayout.performClick();
        idleUntil(() -> told.size() == 2);

        assertNull(CacheManager.CacheManagerHolder.instance.get("http://127.0.0.1/update.json"));
        assertTrue(CacheConfig.smallCache.isEmpty());
        assertTrue(CacheConfig.largeCache.isEmpty());
        // Zero entries means the img subfolder went too, not only the file in it.
        assertEquals(0, spark.getCacheDir().listFiles().length);
        // The VOD screen is told before the live screen, each with what 1.
        assertEquals(List.of(1, -1), told);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(spark.getFilesDir(), "cache")))) {
            Map<?, ?> stored = (Map<?, ?>) in.readObject();
            // The file behind Spark.cache holds three entries. The small one holds the now empty
            // small cache, with an expiry beyond the test's fixed margin from now.
            assertEquals(3, stored.size());
            TimedCache.Entry small = (TimedCache.Entry) stored.get(CacheConfig.smallCacheKey);
            assertEquals(CacheConfig.smallCache, small.value);
            assertTrue(small.expiresAt > System.currentTimeMillis() + 315359000000L);
        }
    }
}
