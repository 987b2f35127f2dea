/*
 * Stand-in for the Play Store licence library's Policy, which no package registry serves: only
 * the reason codes a refusal carries.
 */
package com.google.android.vending.licensing;

public interface Policy {

    int NOT_LICENSED = 0x0231;

    int RETRY = 0x0123;
}
