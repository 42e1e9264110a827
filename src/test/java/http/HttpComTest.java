/*
 * Tests HttpCom's GET, POST, POST1 and POSTHeader calls against a MockWebServer that Portal starts
 * with one canned reply for /Test/echo. Each call reports back through a main-looper Handler,
 * which copies every Message into replies. awaitReply waits until the list reaches a given count,
 * so replies are numbered in arrival order within one test. The assertions then check the
 * message's what and obj and read back the recorded request: its method, form body or query, and
 * cookies.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.brilanex.yutang.Portal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpComTest {
    private static final String URL = "http://portal.example/app.php/Test/echo";
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the looper recycles the original message once
            // handleMessage returns, which would clear the fields stored in the list.
            replies.add(Message.obtain(msg));
        }
    };
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // Only serve sets server, so every test must call serve or this throws.
        server.shutdown();
    }

    private void serve(MockResponse reply) throws Exception {
        server = Portal.start(Map.of("/Test/echo", reply));
    }

    private Message awaitReply(int count) throws InterruptedException {
        Portal.await(() -> replies.size() == count);
        // count is 1-based: awaitReply(1) returns the first message that arrived.
        return replies.get(count - 1);
    }

    private static String b64(String text) {
        // With DEFAULT the encoded text ends in a newline, and the expected form value in the
        // tests includes it too.
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    @Test
    public void postSendsAFormWithPromoteIdStripsTheBomAndKeepsTheCookies() throws Exception {
        // The body starts with a byte-order mark, yet obj is expected to be plain "ok", and the
        // Set-Cookie value is expected in the "myCookie" preferences under sid.
        serve(Portal.reply("\uFEFFok").addHeader("Set-Cookie", "sid=abc"));
        HttpCom.POST(handler, URL, Map.of("name", "雨"), false);
        Message reply = awaitReply(1);
        assertEquals(1, reply.what);
        assertEquals("ok", reply.obj);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // promote_id "0" is expected in the body even though the caller never passed it.
        assertEquals(Map.of("name", "雨", "promote_id", "0"), Portal.form(request.getBody().readUtf8()));
        assertEquals("abc", RuntimeEnvironment.getApplication().getSharedPreferences("myCookie", Context.MODE_PRIVATE)
                .getString("sid", null));
    }

    @Test
    public void postEncodesAndDecodesBase64AndStillSendsARepeatWithinTheMinute() throws Exception {
        serve(Portal.reply(b64("decoded")));
        HttpCom.POST(handler, URL, Map.of("name", "v"), true);
        assertEquals("decoded", awaitReply(1).obj);
        assertEquals(b64("v"), Portal.form(server.takeRequest().getBody().readUtf8()).get("name"));
        HttpCom.POST(handler, URL, Map.of("name", "v"), true);
        // An identical repeat yields two messages: reply 2 is expected as a cached what 1, and
        // reply 3 comes from the second network request.
        Message cached = awaitReply(2);
        assertEquals(1, cached.what);
        assertEquals("decoded", cached.obj);
        assertEquals("decoded", awaitReply(3).obj);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void getSendsTheParametersInTheQuery() throws Exception {
        serve(Portal.reply("got"));
        HttpCom.GET(handler, URL, Map.of("page", "2"), false);
        assertEquals("got", awaitReply(1).obj);
        String line = server.takeRequest().getRequestLine();
        // The request line looks like "GET /path?query HTTP/1.1", so the method ends at the first
        // space and the query runs from '?' to the last space.
        assertEquals("GET", line.substring(0, line.indexOf(' ')));
        assertEquals(Map.of("page", "2", "promote_id", "0"),
                Portal.form(line.substring(line.indexOf('?') + 1, line.lastIndexOf(' '))));
    }

    @Test
    public void post1SendsOnlyTheGivenParametersAndIsNeverCached() throws Exception {
        serve(Portal.reply("plain"));
        HttpCom.POST1(handler, URL, Map.of("a", "1"), false);
        assertEquals("plain", awaitReply(1).obj);
        HttpCom.POST1(handler, URL, Map.of("a", "1"), false);
        // Each POST1 call gives exactly one message, so no cached copy arrives before the second
        // reply.
        awaitReply(2);
        assertEquals(Map.of("a", "1"), Portal.form(server.takeRequest().getBody().readUtf8()));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void postHeaderSendsTheLoggedInAccountAsACookie() throws Exception {
        // commit writes synchronously, so the account is already stored when POSTHeader reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("account", "player1").commit();
        serve(Portal.reply("header"));
        HttpCom.POSTHeader(handler, URL, Map.of("a", "1"), false);
        assertEquals("header", awaitReply(1).obj);
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeaders().values("Cookie").contains("8090_accname=player1"));
        assertEquals(Map.of("a", "1", "promote_id", "0"), Portal.form(request.getBody().readUtf8()));
    }

    @Test
    public void aFailedRequestReachesTheHandlerAsWhatTwo() throws Exception {
        serve(new MockResponse().setResponseCode(500));
        HttpCom.POST(handler, URL, Map.of(), false);
        assertEquals(2, awaitReply(1).what);
        // Even with null parameters, the failed GET gives what 2 with a null obj.
        HttpCom.GET(handler, URL, null, false);
        assertEquals(2, awaitReply(2).what);
        assertNull(replies.get(1).obj);
    }
}
