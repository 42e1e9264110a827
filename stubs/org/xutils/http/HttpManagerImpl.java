// Stand-in for the xUtils3 library (org.xutils), which no registry serves: runs GET and POST requests
// off the main thread over HttpURLConnection (so Java's proxy setting applies) and hands the result to
// the callback on the main thread. A reply is kept per method, URL and parameters for the request's
// cache max age; the same request within that time is offered to CacheCallback.onCache first.
package org.xutils.http;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpManagerImpl {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object[]> cache = new HashMap<>(); // key -> {expiry millis, reply}
    private Object cacheOwner;

    public void get(RequestParams params, Callback.CommonCallback<String> callback) {
        request("GET", params, callback);
    }

    public void post(RequestParams params, Callback.CommonCallback<String> callback) {
        request("POST", params, callback);
    }

    private void request(String method, RequestParams params, Callback.CommonCallback<String> callback) {
        String key = method + " " + params;
        String cached = cached(key);
        if (cached != null && callback instanceof Callback.CacheCallback
                && ((Callback.CacheCallback<String>) callback).onCache(cached)) {
            callback.onFinished();
            return;
        }
        new Thread(() -> {
            try {
                String reply = send(method, params);
                if (params.cacheMaxAge > 0) {
                    synchronized (cache) {
                        cache.put(key, new Object[]{System.currentTimeMillis() + params.cacheMaxAge, reply});
                    }
                }
                mainHandler.post(() -> {
                    callback.onSuccess(reply);
                    callback.onFinished();
                });
            } catch (Throwable e) {
                mainHandler.post(() -> {
                    callback.onError(e, false);
                    callback.onFinished();
                });
            }
        }).start();
    }

    /** The kept reply, if still fresh. The cache belongs to the running application, as xUtils keeps it in the app's database. */
    private String cached(String key) {
        synchronized (cache) {
            Object app = ActivityThread.currentApplication();
            if (cacheOwner != app) {
                cache.clear();
                cacheOwner = app;
            }
            Object[] entry = cache.get(key);
            return entry != null && (long) entry[0] > System.currentTimeMillis() ? (String) entry[1] : null;
        }
    }

    private static String send(String method, RequestParams params) throws IOException {
        boolean get = method.equals("GET");
        URL url = new URL(get ? params.toString() : params.uri);
        URI uri = URI.create(params.uri);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(params.connectTimeout);
        connection.setRequestMethod(method);
        params.headers.forEach(connection::setRequestProperty);
        if (params.useCookie) {
            List<String> cookies = DbCookieStore.INSTANCE.get(uri, Map.of()).get("Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                String given = connection.getRequestProperty("Cookie");
                connection.setRequestProperty("Cookie", (given == null ? "" : given + "; ") + String.join("; ", cookies));
            }
        }
        if (!get) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.query().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        DbCookieStore.INSTANCE.put(uri, connection.getHeaderFields());
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " from " + params.uri);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }
}
