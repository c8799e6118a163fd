package app.tv.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps at most maxSize entries and drops the least recently used one first. */
public class LruCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LruCache(int maxSize) {
        // true orders entries by access, so a get also makes an entry recent.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each put, so the map never stays above maxSize.
        return size() > maxSize;
    }
}
