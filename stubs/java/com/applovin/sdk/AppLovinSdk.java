package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK's start.
 */
public class AppLovinSdk {
    public static boolean initialized;

    public static void initializeSdk(Context context) {
        initialized = true;
    }
}
