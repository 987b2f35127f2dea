package com.talvito.swiss.muzei;

import android.net.Uri;
import android.util.Log;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;
import com.talvito.swiss.core.wallpaper.FeedLoader;
import com.talvito.swiss.core.wallpaper.NodeCategory;
import com.talvito.swiss.core.wallpaper.NodeWallpaper;
import com.talvito.swiss.core.wallpaper.UtilCat;

import java.util.ArrayList;
import java.util.Random;

/**
 * The Muzei art source: each update publishes a wallpaper of the feed and schedules the next
 * update after the interval saved by MuzeiSettings.
 */
public class WallpaperArtSource extends MuzeiArtSource {

    private static final String TAG = "WallpaperArtSource";

    public WallpaperArtSource() {
        super(TAG);
    }

    @Override
    protected void onUpdate(int reason) {
        Log.i(TAG, "onUpdate " + reason);
        // onUpdate runs on the worker thread, so the feed can be loaded here when the app has not
        // loaded it yet. When it cannot be loaded, the next update tries again.
        if (UtilCat.getValue() != null || FeedLoader.load(this)) {
            ArrayList<NodeWallpaper> walls = new ArrayList<NodeWallpaper>();
            for (NodeCategory category : UtilCat.getValue()) {
                walls.addAll(category.wallpaperList);
            }
            if (!walls.isEmpty()) {
                NodeWallpaper wall = walls.get(new Random().nextInt(walls.size()));
                publishArtwork(new Artwork.Builder().title(wall.name).imageUri(Uri.parse(wall.url)).build());
            }
        }
        scheduleUpdate(System.currentTimeMillis() + MuzeiSettings.getIntervalHours(this) * 3600000L);
    }
}
