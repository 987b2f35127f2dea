/*
 * Stand-in for the Crashlytics SDK, which no package registry serves. It keeps the two calls the
 * app makes: start() records that crash reporting is on, logException() writes the exception to
 * the device log. Nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static boolean started;

    public static void start(Context context) {
        started = true;
        Log.i(TAG, "crash reporting started for " + context.getPackageName());
    }

    public static void logException(Throwable throwable) {
        if (started) {
            Log.e(TAG, "logged exception", throwable);
        }
    }
}
