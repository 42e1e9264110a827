/*
 * Renders the two main screens against an external portal process and saves them as pictures. It
 * uses native graphics at a fixed 360 by 640 dp xhdpi configuration, so the pictures come out the
 * same size on every machine. The portal's port is picked free at run time and reaches the app
 * only through the HTTP proxy property.
 */
package com.brilanex.yutang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilanex.yutang.activity.game.GameGiftActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (the normal test run leaves it out, and it asserts nothing):
 * starts the portal stand-in, opens the launcher screen and then game 101's gift packs as the app would,
 * and saves a picture of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Screenshots {
    @Test
    public void start() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed again so that the
        // portal process can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The script path is relative, so the run must start in the project root; inheritIO shows
        // the script's output in the test console.
        Process portal = new ProcessBuilder("python3", "stubs/portal/portal.py", String.valueOf(port)).inheritIO().start();
        try {
            // Polls until a TCP connect succeeds, meaning the portal is listening; a refused
            // connect counts as not yet.
            Portal.await(() -> {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            // Only HTTP is routed here, and these properties stay set for the rest of the JVM.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView recycler = main.findViewById(R.id.recycler);
            // Rows appear only once the reply has been parsed and bound, so the picture shows real
            // data.
            Portal.await(() -> recycler.getChildCount() > 0);
            save(main, "kaifu");
            // These are the three extras that the gift screen reads: game_id, game_type and
            // game_name.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameGiftActivity.class)
                    .putExtra("game_id", "101").putExtra("game_type", "1").putExtra("game_name", "星辰传说");
            GameGiftActivity gift = Robolectric.buildActivity(GameGiftActivity.class, intent).setup().get();
            ListView list = gift.findViewById(R.id.listview);
            Portal.await(() -> list.getChildCount() > 0);
            save(gift, "gift");
        } finally {
            // Runs even when a wait times out, so the portal process does not outlive the test.
            portal.destroy();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already given it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target must already exist, because FileOutputStream does not create directories.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
