package com.adjust.sdk;

import stubs.SdkCalls;

/**
 * Stand-in for Adjust: records its calls in SdkCalls.
 */
public class Adjust {
    public static void onCreate(AdjustConfig config) {
        SdkCalls.calls.add("Adjust.onCreate");
    }

    public static void onResume() {
        SdkCalls.calls.add("Adjust.onResume");
    }

    public static void onPause() {
        SdkCalls.calls.add("Adjust.onPause");
    }
}
