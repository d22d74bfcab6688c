/*
 * Wraps Unity Ads as the rewarded video source. One shared instance is registered as Unity's
 * listener at init. show stores the game's listener and an AdItem named "unity" carrying the zone
 * id. Unity's start and finish callbacks report that item to the listener as shown and closed.
 * Readiness needs a zone id set and Unity ready in that zone.
 */
package app.ads;

import android.app.Activity;

import com.draretro.fun.AdListener;
import com.unity3d.ads.UnityAds;

/**
 * Rewarded video through Unity Ads, in the zone set by SDKAgent.setUntiyZoneId.
 */
public class VideoSdk implements UnityAds.IUnityAdsListener {

    /**
     * The only instance, so each show replaces the listener and item left by the previous one.
     */
    private static final VideoSdk instance = new VideoSdk();
    private AdListener listener;
    private AdItem item;

    public static void init(Activity activity) {
        UnityAds.initialize(activity, instance);
    }

    static boolean isReady() {
        return AdSdkContext.unityZoneId != null && UnityAds.isReady(AdSdkContext.unityZoneId);
    }

    static void show(Activity activity, AdListener listener) {
        instance.listener = listener;
        instance.item = new AdItem();
        instance.item.name = "unity";
        instance.item.id = AdSdkContext.unityZoneId;
        UnityAds.show(activity, AdSdkContext.unityZoneId);
    }

    static void pause() {
        UnityAds.pause();
    }

    static void resume() {
        UnityAds.resume();
    }

    static void destroy() {
        UnityAds.destroy();
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        AdLog.log("unity", "video", "ready");
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (listener != null) {
            listener.adShown(item);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, boolean completed) {
        if (listener != null) {
            listener.adClosed(item);
        }
    }

    @Override
    public void onUnityAdsError(String message) {
        AdLog.log("unity", "video", "error " + message);
    }
}
