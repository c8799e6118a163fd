package app.tv.core.data;

/** Drops the update info held in memory, so that the next check fetches it again. */
public class Refresher {

    public static void refresh() {
        // Until a new check succeeds, readers of updateInfo see null.
        UpdateManager.updateInfo = null;
    }
}
