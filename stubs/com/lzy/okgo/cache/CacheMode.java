/* Stand-in for the OkGo HTTP library (not served by any registry this project reaches): how a GET uses the HTTP cache. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the server, keep nothing. */
    NO_CACHE,
    /** Ask the server and keep its answer; answer from the kept copy when the server can't be reached. */
    REQUEST_FAILED_READ_CACHE
}
