package com.appnext.nativeads;

/**
 * Stand-in for Appnext's native ad listener.
 */
public abstract class NativeAdListener {
    public void onAdLoaded(NativeAd ad) {
    }

    public void onError(NativeAd ad, String error) {
    }

    public void onAdClicked(NativeAd ad) {
    }
}
