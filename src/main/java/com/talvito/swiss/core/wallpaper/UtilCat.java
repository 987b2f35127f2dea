package com.talvito.swiss.core.wallpaper;

import java.util.ArrayList;

/**
 * The wallpaper categories loaded from the feed; null until a load succeeds.
 */
public class UtilCat {

    private static ArrayList<NodeCategory> value;

    public static ArrayList<NodeCategory> getValue() {
        return value;
    }

    public static void setValue(ArrayList<NodeCategory> categories) {
        value = categories;
    }
}
