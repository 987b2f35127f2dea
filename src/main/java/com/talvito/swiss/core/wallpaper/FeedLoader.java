package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class FeedLoader {
    /** Blocking: fetches and parses the feed into UtilCat; true on success. Call off the main thread. */
    public static boolean load(android.content.Context context) { return false; }
}
