package com.applovin.adview;

import android.content.Context;

import stubs.StubAdScreen;

/**
 * Stand-in for AppLovin's interstitial: loads at once (no fill without a zone id) and shows as a
 * StubAdScreen.
 */
public class AppLovinInterstitialAd {
    public static final int NO_FILL = 204;

    private final Context context;
    private final String zoneId;
    private AppLovinAdListener listener;
    private boolean ready;

    public AppLovinInterstitialAd(Context context, String zoneId) {
        this.context = context;
        this.zoneId = zoneId;
    }

    public void setListener(AppLovinAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the listener before load returns, where AppLovin fetches ads over the network and
     * answers later.
     */
    public void load() {
        ready = zoneId != null && !zoneId.isEmpty();
        if (ready) {
            listener.adReceived();
        } else {
            listener.failedToReceiveAd(NO_FILL);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        StubAdScreen.show(context, "AppLovin test ad " + zoneId, listener::adClicked, listener::adHidden);
        listener.adDisplayed();
    }
}
