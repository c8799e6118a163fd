package app.tv.core.data;

import app.tv.core.util.LruCache;

/** The in-memory caches of the VOD and live screens, and their keys in Spark.cache. */
public class CacheConfig {
    public static final String smallCacheKey = "smallCache";
    public static final String mediumCacheKey = "mediumCache";
    public static final String largeCacheKey = "largeCache";

    /**
     * Sizes are entry counts, not bytes: a 21st entry drops the least recently used one.
     */
    public static LruCache<String, Object> smallCache = new LruCache<>(20);
    public static LruCache<String, Object> mediumCache = new LruCache<>(50);
    public static LruCache<String, Object> largeCache = new LruCache<>(100);
}
