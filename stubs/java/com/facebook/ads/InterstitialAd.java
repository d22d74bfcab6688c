package com.facebook.ads;

import android.content.Context;

import stubs.StubAdScreen;

/**
 * Stand-in for Facebook Audience Network's interstitial: loads at once (no fill without a
 * placement id) and shows as a StubAdScreen.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows and returns true even when no ad is loaded, where the SDK returns false.
     */
    public boolean show() {
        loaded = false;
        StubAdScreen.show(context, "Audience Network test ad " + placementId,
                () -> listener.onAdClicked(this), () -> listener.onInterstitialDismissed(this));
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
