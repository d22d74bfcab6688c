package com.unity3d.ads;

import android.app.Activity;

import stubs.StubAdScreen;

/**
 * Stand-in for Unity Ads: ready once initialized (until destroyed) for a placement that is not
 * empty; a video plays as a StubAdScreen in its placement, and closing it finishes it.
 */
public class UnityAds {

    public interface IUnityAdsListener {
        void onUnityAdsReady(String placementId);

        void onUnityAdsStart(String placementId);

        void onUnityAdsFinish(String placementId, boolean completed);

        void onUnityAdsError(String message);
    }

    private static IUnityAdsListener listener;
    public static boolean paused;

    public static void initialize(Activity activity, IUnityAdsListener adsListener) {
        listener = adsListener;
        listener.onUnityAdsReady(null);
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static void destroy() {
        listener = null;
    }

    public static boolean isReady(String placementId) {
        return listener != null && placementId != null && !placementId.isEmpty();
    }

    public static void show(Activity activity, final String placementId) {
        if (listener == null) {
            return;
        }
        StubAdScreen.show(activity, "Unity test video " + placementId, () -> { },
                () -> listener.onUnityAdsFinish(placementId, true));
        listener.onUnityAdsStart(placementId);
    }
}
