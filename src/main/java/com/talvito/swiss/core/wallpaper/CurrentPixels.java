package com.talvito.swiss.core.wallpaper;

/**
 * The size of the wallpaper written by the full view's Apply, used for the crop.
 */
public class CurrentPixels {

    private static int width;
    private static int height;

    public static int getWidth() {
        return width;
    }

    public static void setWidth(int w) {
        width = w;
    }

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int h) {
        height = h;
    }
}
