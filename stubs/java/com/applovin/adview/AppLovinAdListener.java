package com.applovin.adview;

/**
 * Stand-in for AppLovin's interstitial listener.
 */
public interface AppLovinAdListener {
    void adReceived();

    void failedToReceiveAd(int errorCode);

    void adDisplayed();

    void adClicked();

    void adHidden();
}
