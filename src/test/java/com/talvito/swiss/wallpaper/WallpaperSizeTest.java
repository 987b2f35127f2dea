/*
 * Checks the wallpaper sizes chosen on Apply. One test calls ScalingUtilities.performResize
 * directly. The others build a WallpaperFullFrag under a given screen configuration, hand it a
 * 1000x800 bitmap through loadwall, call applyImage, and compare CurrentPixels and the bounds of
 * the file passed to the crop against the expected sizes.
 */
package com.talvito.swiss.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.core.wallpaper.*;
import com.talvito.swiss.fragment.WallpaperFullFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talvito.swiss.wallpaper.WallpaperTest.*;
import static org.junit.Assert.assertEquals;

/** ScalingUtilities' size and the size loadwall picks for the screen. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSizeTest {

    @Test
    public void performResizeTakesHeightBeforeWidth() {
        // The target arguments are height 600 and then width 750, so the result is 750x600, which
        // keeps the source's 5:4 ratio.
        Bitmap b = ScalingUtilities.performResize(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888), 600, 750);
        assertEquals(750, b.getWidth());
        assertEquals(600, b.getHeight());
    }

    @Test
    @Config(qualifiers = "normal-xhdpi")
    public void normalXhdpiScalesAndCropsToMedium() throws Exception {
        // Under normal-xhdpi the target is 1440x1280, and the written file has that size too.
        applied(1440, 1280, 1440, 1280);
    }

    @Test
    @Config(qualifiers = "xlarge-xxxhdpi")
    public void xlargeXxxhdpiKeepsThePictureAtMax() throws Exception {
        // Under xlarge-xxxhdpi the target is 2880x2560, yet the written file keeps the picture's
        // own 1000x800.
        applied(2880, 2560, 1000, 800);
    }

    /** loadwall a 1000x800 picture and Apply: checks the size handed to the crop and the file written. */
    private void applied(int width, int height, int fileWidth, int fileHeight) throws Exception {
        MainActivity a = start(launcher());
        WallpaperFullFrag f = new WallpaperFullFrag();
        Bundle args = new Bundle();
        // A picture no server has, so no download replaces the one given to loadwall.
        String missing = a.getString(R.string.wallpaper_feed_url) + ".missing";
        args.putSerializable(WallpaperFullFrag.BUNDLE_TAG, new NodeWallpaper("Size", missing, missing));
        f.setArguments(args);
        // commitNow attaches the fragment and creates its view synchronously, so loadwall can run
        // right away.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).commitNow();
        f.loadwall(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888));
        f.applyImage();
        String written = cropStarted(a).getData().getPath();
        assertEquals(width, CurrentPixels.getWidth());
        assertEquals(height, CurrentPixels.getHeight());
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decoding bounds only reads the stored width and height, without building a bitmap.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(written, o);
        assertEquals(fileWidth, o.outWidth);
        assertEquals(fileHeight, o.outHeight);
    }
}
