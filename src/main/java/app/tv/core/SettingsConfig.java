package app.tv.core;

/** Which settings rows this build shows, and the settings' defaults. */
public class SettingsConfig {
    /**
     * Tests change these before starting Spark and put them back afterwards.
     */
    public static boolean autoStartDefault = false;
    public static boolean serverEnabled = true;
    public static boolean vodConnEnabled = false;
    public static boolean aboutUsVisible = true;
    /** 0 system player, 1 Exo. */
    public static int defaultPlayer = 0;
    /** The lock password until one is changed; empty hides the change lock row. */
    public static String lockPassword = "8888";
}
