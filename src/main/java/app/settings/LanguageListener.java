package app.settings;

import app.tv.core.widget.PasswordDialog;

/** The change lock dialog's listener: keeps the new lock password. */
public class LanguageListener implements PasswordDialog.Listener {

    /**
     * The fragment is taken but not kept.
     */
    public LanguageListener(SettingFragment fragment) {
    }

    /**
     * Called once the old password was right; stores the new one under
     * PasswordDialog.PASSWORD_KEY.
     */
    @Override
    public void onPasswordChanged(String newPassword) {
        PasswordDialog.setLockPassword(newPassword);
    }
}
