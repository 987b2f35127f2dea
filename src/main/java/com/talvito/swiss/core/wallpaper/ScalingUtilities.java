package com.talvito.swiss.core.wallpaper;

import android.graphics.Bitmap;

public class ScalingUtilities {

    /**
     * Returns the bitmap scaled to exactly width x height; the height comes first.
     */
    public static Bitmap performResize(Bitmap bitmap, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
