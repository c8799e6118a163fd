/*
 * Holds values in memory under string keys, each stamped with an expiry time. flush() serializes
 * the whole map to the given file, replacing what was there, and a failed write becomes an
 * IllegalStateException.
 */
package app.tv.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/** Serializable values, each with a lifetime in seconds, kept in one file that flush() writes. */
public class TimedCache {

    public static class Entry implements Serializable {
        public final Serializable value;
        /** System.currentTimeMillis() after which the value is stale. */
        public final long expiresAt;

        Entry(Serializable value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final File file;
    private final HashMap<String, Entry> entries = new HashMap<>();

    public TimedCache(File file) {
        this.file = file;
    }

    public void put(String key, Serializable value, int seconds) {
        // The 1000L makes the product long: 3,000,000 seconds is 3,000,000,000 ms, which is past
        // the int range. A second put with the same key replaces the entry.
        entries.put(key, new Entry(value, System.currentTimeMillis() + seconds * 1000L));
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void flush() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(entries);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
