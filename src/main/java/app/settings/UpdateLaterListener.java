package app.settings;

/** Later in the update dialog: closes it, as Close does in the about us dialog. */
public class UpdateLaterListener extends AboutUsListener {

    /**
     * Adds nothing: the inherited onClick only dismisses the dialog.
     */
    public UpdateLaterListener(SettingFragment fragment) {
        super(fragment);
    }
}
