package app.tv.core;

/** The app's version, filled in at start from the package, and where it asks for updates. */
public class AppConfig {
    /**
     * Zero until SpkApplication.onCreate reads the package info.
     */
    public static int versionCode;
    public static String versionName;
    /** Setting: the update server's address for the update info. */
    public static String updateUrl = "http://127.0.0.1:8090/update.json";
}
