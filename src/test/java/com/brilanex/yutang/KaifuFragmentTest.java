/*
 * Drives the launcher screen under Robolectric against a local MockWebServer that the app reaches
 * through the proxy settings made by Portal.start. The tests cover the openings list,
 * pull-to-refresh and load-more, recreation, a failed request, and an HTTPS reply that can end the
 * process. Each test starts its own server, and stop shuts it down afterwards. Portal.await
 * advances the main looper while the network threads deliver replies, so every wait is bounded.
 */
package com.brilanex.yutang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.brilanex.bean.campagin.kaifu.KaifuResultBean;
import com.brilanex.yutang.Fragment.kaifu.KaifuFragment;
import com.brilanex.yutang.Fragment.kaifu.KaifuViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class KaifuFragmentTest {
    /**
     * Three openings with two distinct start times, 10:00 twice and 12:00 once, so the list must
     * show 2 rows, with Alpha and Gamma in the first.
     */
    static final String SERVERS = "{\"data\":["
            + "{\"game_name\":\"Alpha\",\"server_name\":\"S1\",\"start_time\":\"10:00\"},"
            + "{\"game_name\":\"Beta\",\"server_name\":\"S7\",\"start_time\":\"12:00\"},"
            + "{\"game_name\":\"Gamma\",\"server_name\":\"S2\",\"start_time\":\"10:00\"}]}";
    private MockWebServer server;
    private MockWebServer tls;

    @After
    public void stop() throws Exception {
        server.shutdown();
        // tls is set only by tests that go through startWithExitReply.
        if (tls != null) {
            tls.shutdown();
        }
    }

    private MainActivity start(MockResponse servers) throws Exception {
        // Every request whose line contains the H5NewServer path gets the given reply.
        server = Portal.start(Map.of("/app.php/Game/H5NewServer", servers));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilanex.yutang");
        // The activity is built from the launcher intent, so the manifest's launcher entry must
        // resolve to MainActivity.
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static RecyclerView recycler(MainActivity activity) {
        return activity.findViewById(R.id.recycler);
    }

    @Test
    public void launcherOpensOnTheServerOpeningsList() throws Exception {
        MainActivity activity = start(Portal.reply(SERVERS));
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage("com.brilanex.yutang");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof KaifuFragment);
        // isShown needs the recycler and every ancestor to be visible and attached, so the
        // fragment's view must really be in the window.
        assertTrue(recycler(activity).isShown());
    }

    @Test
    public void serverOpeningsShowOneSpacedRowPerStartTimeInReplyOrder() throws Exception {
        RecyclerView recycler = recycler(start(Portal.reply(SERVERS)));
        // Waits for two children, because the three openings collapse to two start times.
        Portal.await(() -> recycler.getChildCount() == 2);
        View first = recycler.getChildAt(0);
        assertEquals("10:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Alpha  S1\nGamma  S2", ((TextView) first.findViewById(R.id.tv_games)).getText().toString());
        assertEquals("12:00", ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        // The gap between the rows must equal recycler_spcae, so the screen must give each row
        // exactly that bottom offset.
        assertEquals(recycler.getResources().getDimensionPixelSize(R.dimen.recycler_spcae),
                recycler.getChildAt(1).getTop() - first.getBottom());
        // takeRequest returns the earliest recorded request, the screen's first load, which must
        // be a GET.
        assertEquals("GET", server.takeRequest().getMethod());
    }

    @Test
    public void pullingDownReloadsWithoutRepeatsAndPullingUpEndsAtOnce() throws Exception {
        MainActivity activity = start(Portal.reply(SERVERS));
        RecyclerView recycler = recycler(activity);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        Portal.await(() -> recycler.getAdapter().getItemCount() == 2);
        List<KaifuResultBean> loads = new ArrayList<>();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Observing after the first load delivers the current value at once, so the list is
        // cleared and counts only the loads that follow.
        ViewModelProviders.of(fragment).get(KaifuViewModel.class).kaifuData.observeForever(loads::add);
        loads.clear();
        layout.autoRefresh();
        // A refresh must produce exactly one new value and leave the layout idle again.
        Portal.await(() -> loads.size() == 1 && layout.getState() == RefreshState.None);
        // Still 2 rows, so a refresh replaces the groups instead of appending them a second time.
        assertEquals(2, recycler.getAdapter().getItemCount());
        layout.autoLoadMore();
        // Load-more must settle within 1.5 s of looper time without posting any new value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(1, loads.size());
    }

    @Test
    public void scrollingWhileARefreshLoadsKeepsTheListInStep() throws Exception {
        StringBuilder many = new StringBuilder("{\"data\":[");
        // Start times 0 to 29 are all distinct, so the 30 entries give 30 groups and 30 rows,
        // enough to scroll.
        for (int i = 0; i < 30; i++) {
            many.append(i > 0 ? "," : "").append("{\"game_name\":\"G\",\"server_name\":\"S\",\"start_time\":\"" + i + "\"}");
        }
        MainActivity activity = start(Portal.reply(many + "]}"));
        RecyclerView recycler = recycler(activity);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        Portal.await(() -> recycler.getAdapter().getItemCount() == 30);
        layout.autoRefresh();
        // Runs the looper one task at a time until the refresh has really begun, so the scroll
        // below falls while the request is still in flight.
        while (layout.getState() != RefreshState.Refreshing) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        recycler.scrollBy(0, 2000); // before the reply comes
        Portal.await(() -> layout.getState() == RefreshState.None);
        // After the reply the adapter still reports 30, so changing the data while the list
        // scrolls must keep the adapter and RecyclerView in agreement.
        assertEquals(30, recycler.getAdapter().getItemCount());
    }

    @Test
    public void recreatingTheScreenKeepsOneRowPerStartTime() throws Exception {
        server = Portal.start(Map.of("/app.php/Game/H5NewServer", Portal.reply(SERVERS)));
        // Built without the launcher intent, which this test does not need.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Portal.await(() -> recycler(controller.get()).getAdapter().getItemCount() == 2);
        List<KaifuResultBean> loads = new ArrayList<>();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The observer sits on the view model reached through the first fragment.
        ViewModelProviders.of(fragment).get(KaifuViewModel.class).kaifuData.observeForever(loads::add);
        loads.clear();
        // recreate destroys and rebuilds the activity. The test expects the rebuilt screen's
        // single load to reach that same view model, and the list to hold 2 rows rather than 4.
        controller.recreate();
        Portal.await(() -> loads.size() == 1);
        assertEquals(2, recycler(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void aFailedRequestEndsTheRefresh() throws Exception {
        // Every openings request gets a 500, including the refresh.
        MainActivity activity = start(new MockResponse().setResponseCode(500));
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        // Waits for the first failed load before pulling down, so the second request is the
        // refresh.
        Portal.await(() -> server.getRequestCount() == 1);
        layout.autoRefresh();
        // The refresh must end in state None even though the request failed.
        Portal.await(() -> server.getRequestCount() == 2 && layout.getState() == RefreshState.None);
        assertEquals(0, recycler(activity).getAdapter().getItemCount());
    }

    private void startWithExitReply(String body) throws Exception {
        // The certificate names the host that the app asks for, which the HTTPS connection checks.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("manage.service.example").build();
        tls = new MockWebServer();
        // With the tunnel flag, this server acts as an HTTPS proxy. The first queued response
        // answers the CONNECT and turns that socket into TLS, and the second answers the request
        // sent through it with body.
        tls.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        tls.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        tls.enqueue(new MockResponse().setBody(body));
        tls.start();
        // The default factory for HttpsURLConnection trusts only the test certificate, so the
        // handshake with tls succeeds.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        // Portal.start sets the https proxy properties as well, so it must run before the two
        // lines below, which point HTTPS at tls. With an empty map, every plain HTTP request gets
        // a 404.
        server = Portal.start(Map.of());
        System.setProperty("https.proxyHost", tls.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(tls.getPort()));
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void aReplyOfOneEndsTheProcess() throws Exception {
        startWithExitReply("1");
        // Passes only once the app has killed its own process after reading the body "1".
        Portal.await(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anyOtherReplyIsIgnored() throws Exception {
        startWithExitReply("10");
        // Two requests on tls: the CONNECT, then the request sent through the tunnel.
        Portal.await(() -> tls.getRequestCount() == 2);
        Thread.sleep(300); // the reply's way back to the handler
        // One more looper pass runs whatever the sleep allowed to arrive, before the check.
        Portal.await(() -> true);
        // "10" begins with 1 but must not end the process, so only a reply of exactly 1 counts.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
