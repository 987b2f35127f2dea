/*
 * Stand-in for Google Analytics v3's Tracker, which no package registry serves. send() adds the
 * tracking id to the hit and writes it to the device log instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("&tid", trackingId);
        Log.i("GAV3", "hit " + hit);
    }
}
