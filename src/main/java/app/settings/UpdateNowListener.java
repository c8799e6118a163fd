package app.settings;

import android.content.DialogInterface;

import app.tv.core.data.UpdateManager;
import app.tv.core.widget.MessageDialog;

/** Update now in the update dialog: downloads the release, its progress shown in the dialog. */
public class UpdateNowListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;
    public final MessageDialog.MessageDialogBuilder dialog;

    public UpdateNowListener(SettingFragment fragment, MessageDialog.MessageDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Needs UpdateManager.updateInfo with a release. The dialog stays open so the download's
        // progress can show in its message.
        fragment.downloadApk(UpdateManager.updateInfo.release.url, dialog, dialogInterface);
    }
}
