/*
 * Keeps the lock password in the preferences under PASSWORD_KEY. The builder holds the views and
 * listener that the change lock dialog's confirm and cancel listeners read.
 */
package app.tv.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.tv.core.SettingsConfig;
import app.tv.core.util.SpHelper;

/** The change lock password dialog. */
public class PasswordDialog extends Dialog {
    public static final String PASSWORD_KEY = "SP_LOCK_PASSWORD";

    /** Told the new password once the old one was right. */
    public interface Listener {
        void onPasswordChanged(String newPassword);
    }

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The kept lock password, else the build's default. */
    public static String lockPassword() {
        // Until setLockPassword has stored a password, the SettingsConfig default is returned,
        // "8888" as configured; after "1234" is stored, that is returned instead.
        return SpHelper.getString(PASSWORD_KEY, SettingsConfig.lockPassword);
    }

    public static void setLockPassword(String password) {
        SpHelper.putString(PASSWORD_KEY, password);
    }

    /**
     * Its view fields are public and set from outside, and PasswordConfirmListener reads
     * oldPassword, newPassword and listener at click time.
     */
    public static class PasswordDialogBuilder {
        public final Context context;
        public Listener listener;
        public EditText oldPassword;
        public EditText newPassword;
        public View positiveButton;
        public View negativeButton;

        public PasswordDialogBuilder(Context context) {
            this.context = context;
        }
    }
}
