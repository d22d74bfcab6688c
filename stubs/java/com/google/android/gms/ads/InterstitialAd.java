package com.google.android.gms.ads;

import android.content.Context;

import stubs.StubAdScreen;

/**
 * Stand-in for AdMob's interstitial: loads at once (no fill without an ad unit id) and shows as a
 * StubAdScreen.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad unit id gives no fill; AdMob throws.
     */
    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows even unloaded; AdMob's then does nothing.
     */
    public void show() {
        loaded = false;
        StubAdScreen.show(context, "AdMob test ad " + adUnitId, listener::onAdClicked, listener::onAdClosed);
        listener.onAdOpened();
    }
}
