/*
 * Stand-in for the Play Store licence library's LicenseChecker, which no package registry serves.
 * The real checker asks the store's licence service and weighs the answer with a policy and the
 * app's public key. No licence service can be reached here, so this one needs neither and always
 * refuses: like the real service it answers later, on the main thread, with
 * dontAllow(Policy.RETRY) when the device has no connected network (the service can't be reached)
 * and dontAllow(Policy.NOT_LICENSED) otherwise. Nothing makes it allow.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class LicenseChecker {

    private final Handler mHandler;
    private final ConnectivityManager mConnectivity;

    public LicenseChecker(Context context) {
        mHandler = new Handler(context.getMainLooper());
        mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = mConnectivity.getActiveNetworkInfo();
                boolean online = network != null && network.isConnected();
                callback.dontAllow(online ? Policy.NOT_LICENSED : Policy.RETRY);
            }
        });
    }

    /** Drops an answer not yet delivered, as the real one lets go of the service. */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
