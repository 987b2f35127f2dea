package com.talvito.swiss;

import android.app.Application;

import com.talvito.swiss.core.wallpaper.FeedLoader;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvito.swiss.core.icon.IconLoad;

/**
 * The application: holds the analytics tracker and sets up Universal Image Loader once, before
 * any screen asks ImageLoader.getInstance() for an image.
 */
public class ThemeApp extends Application {

    private static Tracker mGaTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mGaTracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_trackingId));

        // Images are kept on disk so that the wallpaper screen can save the downloaded file.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        IconLoad.load(this, null);
        // The wallpaper feed is loaded once, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedLoader.load(ThemeApp.this);
            }
        }).start();
    }

    public static Tracker getGaTracker() {
        return mGaTracker;
    }
}
