package com.talvito.swiss.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

/**
 * Saved settings and the licence check made at every start.
 */
public class PrefHelper {

    public static final String KEY_DRAWER_OVERLAY = "drawer_overlay";

    /** 1 for the drawer over the toolbar (activity_drawer), 0 for the drawer below it. */
    public static int getDrawerOverlay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_DRAWER_OVERLAY, 1);
    }

    /**
     * Asks the store's licence service about the app. A refusal shows the activity's unlicensed
     * dialog (MainActivity.onCreateDialog): id 1, the retry dialog, when the service could not be
     * reached; id 0, the buy dialog, when the app is not licensed. An answer that comes after the
     * activity finished is dropped.
     */
    public static void getConfigLicense(Context context) {
        final Activity activity = (Activity) context;
        final LicenseChecker checker = new LicenseChecker(activity);
        checker.checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                checker.onDestroy();
            }

            @Override
            public void dontAllow(int reason) {
                checker.onDestroy();
                if (activity.isFinishing()) {
                    return;
                }
                activity.showDialog(reason == Policy.RETRY ? 1 : 0);
            }

            @Override
            public void applicationError(int errorCode) {
                dontAllow(Policy.NOT_LICENSED);
            }
        });
    }
}
