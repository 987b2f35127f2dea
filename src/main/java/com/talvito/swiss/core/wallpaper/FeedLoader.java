/*
 * Downloads the wallpaper feed JSON, builds NodeCategory objects with their NodeWallpaper entries,
 * stores them in UtilCat and returns whether that worked. It blocks on network input, so callers
 * run it off the main thread. UtilCat is set only after the whole feed has parsed; on an I/O or
 * JSON error the previous value stays and false is returned.
 */
package com.talvito.swiss.core.wallpaper;

import android.content.Context;
import android.util.Log;

import com.talvito.swiss.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Fetches the wallpaper feed named by R.string.wallpaper_feed_url and parses it into UtilCat.
 * Blocking: callers run it off the main thread. Picture addresses in the feed are resolved against
 * the feed's own address.
 */
public class FeedLoader {

    private static final String TAG = "FeedLoader";

    public static boolean load(Context context) {
        Log.i(TAG, "load");
        try {
            URL feed = new URL(context.getString(R.string.wallpaper_feed_url));
            InputStream in = feed.openStream();
            String text;
            try {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole stream as one string.
                text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } finally {
                in.close();
            }
            JSONArray cats = new JSONObject(text).getJSONArray("categories");
            ArrayList<NodeCategory> categories = new ArrayList<NodeCategory>();
            for (int i = 0; i < cats.length(); i++) {
                JSONObject cat = cats.getJSONObject(i);
                NodeCategory category = new NodeCategory(cat.getString("name"));
                JSONArray walls = cat.getJSONArray("wallpapers");
                for (int j = 0; j < walls.length(); j++) {
                    JSONObject wall = walls.getJSONObject(j);
                    // Relative addresses resolve against the feed's address: a feed at
                    // .../feed/list.json with url img/a.jpg gives .../feed/img/a.jpg, and absolute
                    // addresses are kept as they are.
                    category.wallpaperList.add(new NodeWallpaper(wall.getString("name"),
                            new URL(feed, wall.getString("url")).toString(),
                            new URL(feed, wall.getString("thumb")).toString()));
                }
                categories.add(category);
            }
            UtilCat.setValue(categories);
            return true;
        } catch (IOException e) {
            Log.i(TAG, "feed not loaded: " + e);
        } catch (JSONException e) {
            Log.i(TAG, "feed not parsed: " + e);
        }
        return false;
    }
}
