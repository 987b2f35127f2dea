/*
 * Stand-in for the store's in-app billing service and its helper class (IabHelper), which no
 * package registry serves. It keeps what the donate screen calls. No store can take a payment
 * here: a purchase answers later, on the main thread as the store's result would come back, that
 * it did not go through (cancelled). Only a test's own call to payNextPurchase() makes the next
 * purchase answer paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static boolean sPayNext;

    private final Handler mHandler;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result);
    }

    public IabHelper(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    /** For tests only: the next purchase answers paid. */
    public static void payNextPurchase() {
        sPayNext = true;
    }

    /** The real helper opens the store's purchase screen over activity; its answer comes here. */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener) {
        final boolean paid = sPayNext;
        sPayNext = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(paid
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchased " + sku)
                        : new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase of " + sku + " cancelled"));
            }
        });
    }

    /** Drops an answer not yet delivered. */
    public void dispose() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
