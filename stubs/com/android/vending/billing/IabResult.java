/*
 * Stand-in for the in-app billing helper's IabResult, which no package registry serves: the
 * store's response code for a purchase and its message.
 */
package com.android.vending.billing;

public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return mMessage;
    }
}
