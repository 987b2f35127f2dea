package com.talvito.swiss;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;

import com.talvito.swiss.fragment.drawer.NavDrawerItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import wallserver.WallServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its launcher does (MAIN/LAUNCHER), lets it settle, prints what the
 * screen shows and writes a screenshot to target/start.png. The wallpaper stand-in server runs on
 * this machine meanwhile, on the port of R.string.wallpaper_feed_url. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void serverUp() throws Exception {
        WallServer.start(8765, "stubs/wallserver");
    }

    @AfterClass
    public static void serverDown() {
        WallServer.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.start();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        System.out.println("Toolbar title: " + MainActivity.mToolbar.getTitle());
        ListAdapter drawer = MainActivity.mDrawerListLeft.getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer entry " + i + ": " + ((NavDrawerItem) drawer.getItem(i)).getLabel());
        }
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("Fragment shown: " + shown.getClass().getSimpleName());

        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream("target/start.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/start.png");
    }
}
