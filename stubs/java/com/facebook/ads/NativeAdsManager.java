package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's native ads manager: loads count ads (no fill without a
 * placement id), answering on the main thread after loadAds returns, and hands them out in turn.
 */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private Listener listener;
    private int next;
    private boolean loaded;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Answers later, on the main thread, as the SDK does. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            next = 0;
            if (loaded) {
                listener.onAdsLoaded();
            } else {
                listener.onAdError(AdError.NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NativeAd nextNativeAd() {
        return loaded && next < count ? new NativeAd(context, placementId + "#" + next++) : null;
    }
}
