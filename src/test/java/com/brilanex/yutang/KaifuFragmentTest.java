package com.brilanex.yutang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilanex.yutang.Fragment.kaifu.KaifuFragment;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KaifuFragmentTest {
    static final String SERVERS = "{\"data\":["
            + "{\"game_name\":\"Alpha\",\"server_name\":\"S1\",\"start_time\":\"10:00\"},"
            + "{\"game_name\":\"Beta\",\"server_name\":\"S7\",\"start_time\":\"12:00\"},"
            + "{\"game_name\":\"Gamma\",\"server_name\":\"S2\",\"start_time\":\"10:00\"}]}";
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void startShowsServerOpeningsGroupedByTime() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = Portal.start(Map.of("/app.php/Game/H5NewServer", Portal.reply(SERVERS)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof KaifuFragment);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        Portal.await(() -> recycler.getAdapter().getItemCount() == 2);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        TextView time = recycler.getChildAt(0).findViewById(R.id.tv_time);
        TextView games = recycler.getChildAt(0).findViewById(R.id.tv_games);
        assertEquals("10:00", time.getText().toString());
        assertEquals("Alpha  S1\nGamma  S2", games.getText().toString());
    }
}
