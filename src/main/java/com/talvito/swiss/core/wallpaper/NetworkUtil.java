package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class NetworkUtil {
public static boolean getNetworkState(android.content.Context c) { return true; }
}
