/*
 * Exercises the settings update row end to end: each test copies an update.json and an APK into a
 * temporary folder, serves them from a local HTTP server, points AppConfig.updateUrl at it, clicks
 * the row and checks the resulting dialog, toast or install intent. serve must run before
 * checkForUpdate, because it sets the URL the app reads, and stopServer frees the port afterwards.
 * The app's answers arrive on the main looper from background threads, so checks that follow a
 * click wait through idleUntil first.
 */
package org.bitspark.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.studio.mytechultra.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.tv.core.AppConfig;
import updateserver.UpdateServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8, J9: the update row against the update server stand-in. */
public class UpdateTest extends SparkTest {
    /**
     * Relative to the working directory; it holds the template update.json and the APK, which are
     * copied out so that edits made by tests stay in the temporary folder.
     */
    private static final File SERVED = new File("stubs/updateserver");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        // Null when a test has already stopped the server itself.
        if (server != null) server.stop(0);
    }

    /** Serves the release APK and update info naming this version code and incompatible version. */
    private void serve(int versionCode, int incompatibleVersion) throws Exception {
        // Only the exact texts "versionCode": 900 and "incompatibleVersion": 700 are replaced; if
        // the template's spacing or values differ, nothing is replaced and the template's values
        // are served unchanged.
        String info = Files.readString(new File(SERVED, "update.json").toPath())
                .replace("\"versionCode\": 900", "\"versionCode\": " + versionCode)
                .replace("\"incompatibleVersion\": 700", "\"incompatibleVersion\": " + incompatibleVersion);
        Files.writeString(new File(folder.getRoot(), "update.json").toPath(), info);
        Files.copy(new File(SERVED, "vod-900.apk").toPath(), new File(folder.getRoot(), "vod-900.apk").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the system pick a free port, so the URL on the next line has to read the
        // chosen port back from the server.
        server = UpdateServer.start(folder.getRoot(), 0);
        AppConfig.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json";
    }

    private Dialog checkForUpdate() throws InterruptedException {
        settings.update.performClick();
        // The app answers a check with either a dialog or a toast, so this waits for whichever
        // comes first; the method returns null when only a toast appeared.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // Traced through these tests: a versionCode of 800 counts as current and 900 as newer,
        // while an incompatibleVersion of 800 hides Later and 700 keeps it.
        serve(900, 700);
        Dialog dialog = checkForUpdate();
        assertTrue(dialog.isShowing());
        assertEquals("Latest version: vod-900\nFaster channel switching.\nNew VOD groups.",
                text(dialog.findViewById(R.id.message)));
        assertEquals("Update now", text(dialog.findViewById(R.id.positiveButton)));
        assertEquals("Skip", text(dialog.findViewById(R.id.negativeButton)));
        Button later = dialog.findViewById(R.id.neutralButton);
        assertEquals("Later", text(later));
        later.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void incompatibleVersionOffersNoLater() throws Exception {
        // Raising incompatibleVersion from 700 to 800 is the only change from the test above, and
        // it removes the Later button.
        serve(900, 800);
        Dialog dialog = checkForUpdate();
        assertEquals(View.GONE, dialog.findViewById(R.id.neutralButton).getVisibility());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionSaysItIsTheLatest() throws Exception {
        // 800 is not newer, so no dialog opens and the toast alone reports it.
        serve(800, 700);
        assertNull(checkForUpdate());
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownOrBadAnswerGivesAnErrorToast() throws Exception {
        serve(900, 700);
        // Stopping the server before the click makes the connection fail; nulling the field keeps
        // stopServer from stopping it a second time.
        server.stop(0);
        server = null;
        assertNull(checkForUpdate());
        assertEquals("Could not check for updates", ShadowToast.getTextOfLatestToast());

        // Without this reset, the second assertion could pass on the toast from the first half.
        ShadowToast.reset();
        serve(900, 700);
        // A body holding only versionCode makes the check fail in the same way as an unreachable
        // server.
        Files.writeString(new File(folder.getRoot(), "update.json").toPath(), "{\"versionCode\": 900}");
        assertNull(checkForUpdate());
        assertEquals("Could not check for updates", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateNowDownloadsTheApkAndStartsItsInstall() throws Exception {
        serve(900, 700);
        Dialog dialog = checkForUpdate();
        dialog.findViewById(R.id.positiveButton).performClick();
        // The dialog closes once the download ends; its message keeps the last progress text.
        idleUntil(() -> !dialog.isShowing());

        assertEquals("Downloading 100%", text(dialog.findViewById(R.id.message)));
        // The file is saved in the root of external storage under the name of the served APK.
        File apk = new File(Environment.getExternalStorageDirectory(), "vod-900.apk");
        assertArrayEquals(Files.readAllBytes(new File(SERVED, "vod-900.apk").toPath()), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(spark).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Shows the authority and the path root under which the app shares the downloaded file for
        // the install.
        assertEquals("content://com.studio.mytechultra.provider/download/vod-900.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        serve(900, 700);
        Dialog dialog = checkForUpdate();
        // Deleted after the info has been fetched, so the check succeeds and only the download
        // gets a 404.
        new File(folder.getRoot(), "vod-900.apk").delete();
        dialog.findViewById(R.id.positiveButton).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The download failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(spark).getNextStartedActivity());
    }

    @Test
    public void fileOutsideEveryRootIsNotInstalled() throws Exception {
        // The app's internal files folder lies under no shared root, so installApk is expected to
        // refuse it rather than build a URI.
        File apk = new File(spark.getFilesDir(), "vod-900.apk");
        assertTrue(apk.createNewFile());
        assertThrows(IllegalArgumentException.class, () -> settings.installApk(apk));
    }
}
