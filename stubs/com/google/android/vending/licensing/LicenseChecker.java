/*
 * Stand-in for the Play Store licence library's LicenseChecker, which no package registry serves.
 * The real checker asks the store's licence service and weighs the answer with a policy and the
 * app's public key. No licence service can be reached here, so this one needs neither and always
 * refuses: like the real service it answers later, on the main thread, with
 * dontAllow(Policy.NOT_LICENSED). Nothing makes it allow.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;

public class LicenseChecker {

    private final Handler mHandler;

    public LicenseChecker(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    /** Drops an answer not yet delivered, as the real one lets go of the service. */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
