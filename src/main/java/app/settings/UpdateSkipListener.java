package app.settings;

/** Skip in the update dialog: closes it, as Close does in the about us dialog. */
public class UpdateSkipListener extends AboutUsListener {

    /**
     * Adds nothing: the inherited onClick only dismisses the dialog.
     */
    public UpdateSkipListener(SettingFragment fragment) {
        super(fragment);
    }
}
