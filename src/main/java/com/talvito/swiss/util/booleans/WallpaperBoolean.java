package com.talvito.swiss.util.booleans;
// PLACEHOLDER: replaced by its issue
public class WallpaperBoolean {
public static void setWallpaperAction(boolean b) {} public static boolean getWallBackPressed() { return false; } public static void setWallBackPressed(boolean b) {}
}
