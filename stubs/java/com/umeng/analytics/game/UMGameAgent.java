package com.umeng.analytics.game;

import android.content.Context;

import stubs.SdkCalls;

/**
 * Stand-in for Umeng's game analytics: records its calls in SdkCalls.
 */
public class UMGameAgent {
    public static void init(Context context) {
        SdkCalls.calls.add("UMGameAgent.init");
    }

    /**
     * The value is ignored; only the call is recorded.
     */
    public static void setSessionContinueMillis(long millis) {
        SdkCalls.calls.add("UMGameAgent.setSessionContinueMillis");
    }

    public static void onResume(Context context) {
        SdkCalls.calls.add("UMGameAgent.onResume");
    }

    public static void onPause(Context context) {
        SdkCalls.calls.add("UMGameAgent.onPause");
    }

    public static void onKillProcess(Context context) {
        SdkCalls.calls.add("UMGameAgent.onKillProcess");
    }
}
