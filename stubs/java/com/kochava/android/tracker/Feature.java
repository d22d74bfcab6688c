package com.kochava.android.tracker;

import android.content.Context;

import stubs.SdkCalls;

/**
 * Stand-in for Kochava's tracker: creating it starts it; records it in SdkCalls.
 */
public class Feature {
    public Feature(Context context, String appKey) {
        SdkCalls.calls.add("Feature.<init>");
    }
}
