/*
 * Test helper shared by the screen tests. start empties xUtils' stored cache and cookies, serves
 * canned replies by path, and points the JVM proxy properties at that server, so the app's plain
 * HTTP requests land there whatever host they name. await then runs the main looper until a
 * condition holds or time runs out, and form decodes request bodies so tests can compare fields.
 */
package com.brilanex.yutang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.config.DbConfigs;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/** A local server that the app reaches through Java's proxy setting, and waiting for its replies. */
public final class Portal {
    private Portal() {
    }

    /**
     * Answers each request whose path holds a key with that key's reply; anything else 404. xUtils keeps
     * its reply cache and cookies for the process, so they are emptied first.
     */
    public static MockWebServer start(Map<String, MockResponse> replies) throws Exception {
        x.getDb(DbConfigs.HTTP.getConfig()).delete(DiskCacheEntity.class);
        DbCookieStore.INSTANCE.removeAll();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches on the whole request line, which through a proxy carries the full URL,
                // so a key may appear anywhere in it. When several keys match, the first in the
                // map's iteration order wins, and Map.of leaves that order unspecified.
                return replies.entrySet().stream().filter(e -> request.getRequestLine().contains(e.getKey()))
                        .map(Map.Entry::getValue).findFirst().orElse(new MockResponse().setResponseCode(404));
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        return server;
    }

    public static MockResponse reply(String body) {
        return new MockResponse().setBody(body);
    }

    /** The fields of a form body or query. */
    public static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded.split("&")) {
            // Limit 2 keeps an empty value and any later "=": "account=&game_id=7" gives account
            // "" and game_id "7". Every pair must contain "=", so an empty string throws, and a
            // repeated key keeps its last value.
            String[] field = pair.split("=", 2);
            fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Runs the main looper, its clock 10 ms a step, until done holds; at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each of up to 1000 rounds advances the looper clock 10 ms and runs whatever is due, then
        // checks done on the test thread. It then sleeps 10 ms of real time so that network
        // threads can post their results.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws AssertionError after the last round, so a condition that never holds fails
        // the test instead of hanging.
        fail("timed out");
    }
}
