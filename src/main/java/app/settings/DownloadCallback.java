/*
 * Carries one download of the release file started from the update dialog. OkGo reports progress,
 * which is written into the dialog's message view. On success the dialog closes and the file goes
 * to the fragment for install, while a failure only shows a toast.
 */
package app.settings;

import android.content.DialogInterface;

import com.lzy.okgo.callback.FileCallback;
import com.studio.mytechultra.R;

import org.bitspark.android.Spark;

import java.io.File;

import app.tv.core.widget.MessageDialog;

/** Downloads the release APK: progress in the update dialog, then the dialog closes and the install starts. */
public class DownloadCallback extends FileCallback {
    public final SettingFragment fragment;
    public final DialogInterface dialogInterface;
    public final MessageDialog.MessageDialogBuilder dialog;

    public DownloadCallback(SettingFragment fragment, String destFileDir, String destFileName,
                            DialogInterface dialogInterface, MessageDialog.MessageDialogBuilder dialog) {
        super(destFileDir, destFileName);
        this.fragment = fragment;
        this.dialogInterface = dialogInterface;
        this.dialog = dialog;
    }

    @Override
    public void downloadProgress(long current, long total) {
        // The percent is computed in long before the cast, so 5,000,000 of 20,000,000 bytes gives
        // 25. A total of zero or less shows 0 instead of dividing by zero.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        dialog.messageView.setText(fragment.getResources().getString(R.string.downloading, percent));
    }

    @Override
    public void onSuccess(File file) {
        dialogInterface.dismiss();
        fragment.installApk(file);
    }

    @Override
    public void onError(Exception e) {
        Spark.showResourceToast(R.string.download_error);
    }
}
