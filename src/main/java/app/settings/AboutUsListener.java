package app.settings;

import android.content.DialogInterface;

/** Close in the about us dialog: closes it. */
public class AboutUsListener implements DialogInterface.OnClickListener {

    /**
     * The fragment is taken but not kept; closing needs only the dialog.
     */
    public AboutUsListener(SettingFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
