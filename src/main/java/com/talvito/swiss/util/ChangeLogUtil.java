package com.talvito.swiss.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Tells whether this version is new to the device, so that the changelog shows once a version.
 */
public class ChangeLogUtil {

    private static final String KEY_VERSION = "version_code";

    /**
     * @return 0 when the installed version code differs from the saved one (first start or an
     *         update), saving the new one; 1 otherwise
     */
    public static int checkBuild(Context context, SharedPreferences prefs) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (prefs.getInt(KEY_VERSION, -1) == versionCode) {
            return 1;
        }
        prefs.edit().putInt(KEY_VERSION, versionCode).commit();
        return 0;
    }
}
