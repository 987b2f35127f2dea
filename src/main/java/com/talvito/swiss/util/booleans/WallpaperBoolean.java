package com.talvito.swiss.util.booleans;

/**
 * wallpaperAction: the screen was started by SET_WALLPAPER. wallBackPressed: a full wallpaper
 * view is on the back stack, so back returns to the list.
 */
public class WallpaperBoolean {

    private static boolean wallpaperAction;
    private static boolean wallBackPressed;

    public static void setWallpaperAction(boolean value) {
        wallpaperAction = value;
    }

    public static boolean getWallBackPressed() {
        return wallBackPressed;
    }

    public static void setWallBackPressed(boolean value) {
        wallBackPressed = value;
    }
}
