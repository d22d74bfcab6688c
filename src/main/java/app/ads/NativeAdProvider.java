/*
 * Loads a batch of Facebook native ads by reflection, so the app still runs without that SDK, and
 * hands them out one at a time. load builds the SDK's manager and installs a proxy listener backed
 * by FbNativeLoadHandler, which is given this provider.
 */
package app.ads;

import android.content.Context;

import java.lang.reflect.Proxy;

/**
 * Loads Facebook native ads through its NativeAdsManager, by reflection; FbNativeLoadHandler is
 * the manager's listener. One load serves cooldown ads.
 */
public class NativeAdProvider {

    /**
     * The number of ads asked of the SDK's manager in each load.
     */
    static final int COUNT = 5;

    boolean loaded;
    boolean loading;
    int cooldown;
    Class errorClass;
    private Class managerClass;
    private Object manager;

    public boolean isLoaded() {
        return loaded;
    }

    public void load(Context context, AdItem adItem) {
        // A load already in flight is not started again.
        if (loading) {
            return;
        }
        try {
            managerClass = Class.forName("com.facebook.ads.NativeAdsManager");
            Class listenerClass = Class.forName("com.facebook.ads.NativeAdsManager$Listener");
            errorClass = Class.forName("com.facebook.ads.AdError");
            manager = managerClass.getConstructor(Context.class, String.class, int.class)
                    .newInstance(context, adItem.id, COUNT);
            managerClass.getMethod("setListener", listenerClass).invoke(manager, Proxy.newProxyInstance(
                    listenerClass.getClassLoader(), new Class[] { listenerClass }, new FbNativeLoadHandler(this)));
            // loading is set only once the listener is in place, and the catch resets it when any
            // reflective step throws, such as a missing SDK class.
            loading = true;
            managerClass.getMethod("loadAds").invoke(manager);
        } catch (Exception e) {
            loading = false;
            AdLog.warn("facebook sdk not found, if not use facebook ignore!");
        }
    }

    /** The next loaded native ad, or null; after cooldown ads a new load is needed. */
    public Object getNativeAd() {
        if (!loaded) {
            return null;
        }
        try {
            Object ad = managerClass.getMethod("nextNativeAd").invoke(manager);
            // Each ad handed out lowers cooldown; once it reaches zero, or the SDK has no next ad,
            // loaded drops and later calls return null until a new load.
            if (--cooldown <= 0 || ad == null) {
                loaded = false;
            }
            return ad;
        } catch (Exception e) {
            AdLog.error(e);
            return null;
        }
    }
}
