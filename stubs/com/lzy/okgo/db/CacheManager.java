/* Stand-in for the OkGo HTTP library (not served by any registry this project reaches): the HTTP cache, kept in memory. */
package com.lzy.okgo.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    public static class CacheManagerHolder {
        public static final CacheManager instance = new CacheManager();
    }

    /**
     * Lost on restart, unlike OkGo's SQLite.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    public byte[] get(String url) {
        return bodies.get(url);
    }

    public void put(String url, byte[] body) {
        bodies.put(url, body);
    }

    public void clear() {
        bodies.clear();
    }
}
