package com.talvito.swiss.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Saved settings and the licence check made at every start.
 */
public class PrefHelper {

    public static final String KEY_DRAWER_OVERLAY = "drawer_overlay";

    /** 1 for the drawer over the toolbar (activity_drawer), 0 for the drawer below it. */
    public static int getDrawerOverlay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_DRAWER_OVERLAY, 1);
    }

    public static void getConfigLicense(Context context) {
        // TODO licence issue
    }
}
