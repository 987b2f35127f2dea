/*
 * Maps the current screen size class and display density to short bucket names, reading both fresh
 * from the context's resources on each call.
 */
package com.talvito.swiss.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Names of the screen's size class and density bucket.
 */
public class GetDeviceInfo {

    public static String getSizeName(Context context) {
        // The mask keeps only the size bits of screenLayout, so other flags packed into the same
        // int cannot turn a known size into undefined.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (size) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    public static String getDensityName(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Thresholds are tested from the highest down, so a density between buckets takes the
        // lower name: 2.625 fails 4.0 and 3.0 and gives xhdpi, and 0.75 falls through to ldpi.
        if (density >= 4.0f) {
            return "xxxhdpi";
        } else if (density >= 3.0f) {
            return "xxhdpi";
        } else if (density >= 2.0f) {
            return "xhdpi";
        } else if (density >= 1.5f) {
            return "hdpi";
        } else if (density >= 1.0f) {
            return "mdpi";
        }
        return "ldpi";
    }
}
