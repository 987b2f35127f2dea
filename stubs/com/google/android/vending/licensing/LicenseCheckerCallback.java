/*
 * Stand-in for the Play Store licence library's LicenseCheckerCallback, which no package registry
 * serves: the three answers a licence check can give.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    /** reason is Policy.NOT_LICENSED, or Policy.RETRY when the service could not be reached. */
    void dontAllow(int reason);

    void applicationError(int errorCode);
}
