/*
 * Checks that the wallpaper screen's retry button reports failure while no server answers, and
 * shows the list once a server is started on the feed URL's port. It clears UtilCat and starts
 * MainActivity without waiting for a feed, opens Wallpaper from the drawer, and clicks retry
 * twice, polling with WallpaperTest's waitFor after each click.
 */
package com.talvito.swiss.wallpaper;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.core.wallpaper.UtilCat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import wallserver.WallServer;

import static com.talvito.swiss.wallpaper.WallpaperTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server is down when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRetryTest {

    @Test
    public void retryShowsListOnceServerIsUp() throws Exception {
        UtilCat.setValue(null);
        final MainActivity a = start(launcher());
        MainActivity.mDrawerListLeft.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.retry).performClick();
        final TextView message = (TextView) a.findViewById(R.id.retry_message);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return message.getText().toString().equals(a.getString(R.string.wallpaper_retry_failed)); }
        });
        // A failed retry leaves the shared feed empty.
        assertNull(UtilCat.getValue());

        // The port is read from the feed URL resource so the server answers where the app fetches.
        WallServer.start(Uri.parse(a.getString(R.string.wallpaper_feed_url)).getPort(), "stubs/wallserver");
        try {
            a.findViewById(R.id.retry).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() { return row(a, 0) != null; }
            });
            assertEquals(3, ((RecyclerView) a.findViewById(R.id.wall_list)).getAdapter().getItemCount());
        } finally {
            // The finally block stops the server even when an assertion fails, so it never
            // outlives this test.
            WallServer.stop();
        }
    }
}
