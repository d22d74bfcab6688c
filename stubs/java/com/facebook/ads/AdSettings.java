package com.facebook.ads;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Facebook Audience Network's settings: the test devices it was told.
 */
public class AdSettings {
    public static final Set<String> testDevices = new CopyOnWriteArraySet<String>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
