/* Stand-in for the OkGo HTTP library (not served by any registry this project reaches): an HTTP GET off the main thread, answered on it. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest<T> {
    private final String url;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a new plain thread here, whereas OkGo hands the call to OkHttp's own
        // dispatcher threads.
        new Thread(() -> {
            try {
                T body = fetch(callback);
                main.post(() -> callback.onSuccess(body));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }

    private T fetch(Callback<T> callback) throws Exception {
        CacheManager cache = CacheManager.CacheManagerHolder.instance;
        byte[] body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                }
                InputStream in = connection.getInputStream();
                if (cacheMode == CacheMode.NO_CACHE) {
                    return callback.convertResponse(in, connection.getContentLengthLong());
                }
                body = in.readAllBytes();
                cache.put(url, body);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            body = cacheMode == CacheMode.NO_CACHE ? null : cache.get(url);
            if (body == null) throw e;
        }
        return callback.convertResponse(new ByteArrayInputStream(body), body.length);
    }
}
