package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class ScalingUtilities {
public static android.graphics.Bitmap performResize(android.graphics.Bitmap b, int h, int w) { return b; }
}
