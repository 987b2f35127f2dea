package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class CurrentPixels {
public static int getWidth() {return 0;} public static int getHeight() {return 0;} public static void setWidth(int w) {} public static void setHeight(int h) {}
}
