package org.bitspark.android.beans;

/** The update server's answer. */
public class UpdateInfo {
    /**
     * Required: UpdateManager rejects an answer without it.
     */
    public ReleaseBean release;
    /** Installed versions up to this one must update now. */
    public int incompatibleVersion;

    public static class ReleaseBean {
        /**
         * Compared with AppConfig.versionCode; only a higher value offers the update.
         */
        public int versionCode;
        public String versionName;
        public String changeLog;
        public String url;
    }
}
