package app.tv.core.widget;

import android.view.View;

/** Cancel in the change lock dialog: closes it. */
public class PasswordCancelListener implements View.OnClickListener {
    private final PasswordDialog dialog;

    /**
     * The builder is taken but not kept.
     */
    public PasswordCancelListener(PasswordDialog.PasswordDialogBuilder builder, PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing leaves the lock password as it was.
        dialog.dismiss();
    }
}
