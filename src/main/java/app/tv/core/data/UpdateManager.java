/*
 * Fetches the update info as JSON from AppConfig.updateUrl, falling back to OkGo's cached copy
 * when the request fails, and keeps it in updateInfo for the update dialog's download. A newer
 * release posts SHOW_UPDATE to the launcher's handler. Otherwise a toast says the app is current,
 * but only on a manual check.
 */
package app.tv.core.data;

import com.google.gson.Gson;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.studio.mytechultra.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.tv.core.AppConfig;

/** Asks the update server for the latest release. */
public class UpdateManager {
    public static UpdateInfo updateInfo;

    /** @param from who asks, such as "setting" */
    public void check(String from) {
        new GetRequest<UpdateInfo>(AppConfig.updateUrl)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new Callback<UpdateInfo>() {
                    @Override
                    public UpdateInfo convertResponse(InputStream body, long contentLength) throws IOException {
                        UpdateInfo info = new Gson().fromJson(
                                new InputStreamReader(body, StandardCharsets.UTF_8), UpdateInfo.class);
                        // Throwing here keeps onSuccess from getting a missing release, whose
                        // fields it reads at once.
                        if (info == null || info.release == null) throw new IOException("no release in the update info");
                        return info;
                    }

                    @Override
                    public void onSuccess(UpdateInfo info) {
                        updateInfo = info;
                        // An installed 800 against a release of 801 shows the dialog, while an
                        // equal or lower release code never does.
                        if (info.release.versionCode > AppConfig.versionCode) {
                            Spark.handler.sendEmptyMessage(Spark.SHOW_UPDATE);
                        } else if (Spark.manualUpdateCheck) {
                            Spark.showResourceToast(R.string.is_latest_version);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Spark.showResourceToast(R.string.update_error);
                    }
                });
    }
}
