package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

import stubs.StubAdScreen;

/**
 * Stand-in for Appnext's interstitial: loads at once (no fill without a placement id); shown as a
 * StubAdScreen, its video ends as it opens.
 */
public class Interstitial {
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdOpened onAdOpened;
    private OnVideoEnded onVideoEnded;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    /**
     * Calls the loaded or error callback before returning, where Appnext loads over the network
     * and answers later.
     */
    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
        if (loaded) {
            onAdLoaded.adLoaded(placementId);
        } else {
            onAdError.adError("No Ads");
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        StubAdScreen.show(context, "Appnext test ad " + placementId, onAdClicked::adClicked, onAdClosed::onAdClosed);
        onAdOpened.adOpened();
        // Reports the video ended as soon as the ad opens, before any close; Appnext reports it
        // when playback finishes.
        onVideoEnded.videoEnded();
    }
}
