package com.talvito.swiss.fragment.icons;

/**
 * Pick mode: true when a launcher started the app to pick an icon, so that a tapped icon goes
 * back to it instead of opening the preview.
 */
public class ClickBoolean {

    private static boolean value = false;

    public static boolean getValue() {
        return value;
    }

    public static void setValue(boolean v) {
        value = v;
    }
}
