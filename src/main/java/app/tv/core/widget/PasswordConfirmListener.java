/*
 * Validates the change lock dialog on confirm. With a matching old password and a non-empty new
 * one, the builder's listener is told and the dialog closes; otherwise an error is shown and the
 * dialog stays open.
 */
package app.tv.core.widget;

import android.view.View;
import android.widget.TextView;

import com.studio.mytechultra.R;

/** Confirm in the change lock dialog: the old password must be right and the new one not empty. */
public class PasswordConfirmListener implements View.OnClickListener {
    private final PasswordDialog.PasswordDialogBuilder builder;
    private final TextView error;
    private final PasswordDialog dialog;

    public PasswordConfirmListener(PasswordDialog.PasswordDialogBuilder builder, TextView error, PasswordDialog dialog) {
        this.builder = builder;
        this.error = error;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String newPassword = builder.newPassword.getText().toString();
        // The old password is checked first, so a wrong old one with an empty new one shows only
        // the wrong password error. The comparison is against the stored password, or the build
        // default when none is stored.
        if (!builder.oldPassword.getText().toString().equals(PasswordDialog.lockPassword())) {
            error.setText(R.string.password_wrong);
        } else if (newPassword.isEmpty()) {
            error.setText(R.string.password_empty);
        } else {
            builder.listener.onPasswordChanged(newPassword);
            dialog.dismiss();
        }
    }
}
