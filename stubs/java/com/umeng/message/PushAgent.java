package com.umeng.message;

import android.content.Context;

import stubs.SdkCalls;

/**
 * Stand-in for Umeng push: registration answers a device token at once; records its calls in
 * SdkCalls.
 */
public class PushAgent {
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        SdkCalls.calls.add("PushAgent.register");
        callback.onSuccess("device-token-1");
    }

    public void onAppStart() {
        SdkCalls.calls.add("PushAgent.onAppStart");
    }
}
