/*
 * Empties the app's cache dir, subfolders included, and leaves the dir itself in place.
 */
package app.tv.core.data;

import org.bitspark.android.SpkApplication;

import java.io.File;

/** Deletes the files in the app's cache dir. */
public class Cleanup {

    public static void clean() {
        delete(SpkApplication.getContext().getCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a plain file or an unreadable dir, which ends the recursion
        // there.
        if (files == null) return;
        for (File file : files) {
            delete(file);
            file.delete();
        }
    }
}
