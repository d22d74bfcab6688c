/*
 * Wraps an AppLovin interstitial in the InterstitialAd base class. load builds the ad for the
 * config item's id and makes this object its listener. The SDK's callbacks then become the base
 * class's onLoaded, onShown, onClicked and onClosed events.
 */
package app.ads;

import android.content.Context;

import com.applovin.adview.AppLovinAdListener;
import com.applovin.adview.AppLovinInterstitialAd;

/**
 * AppLovin's interstitial, the config item's id as its zone.
 */
public class AppLovinInterstitial extends InterstitialAd implements AppLovinAdListener {

    /**
     * Stays null until load runs, which is why isReady checks for null before asking the SDK.
     */
    private AppLovinInterstitialAd ad;

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        ad = new AppLovinInterstitialAd(context, adItem.id);
        // The listener is set before ad.load(), so adReceived or failedToReceiveAd reaches this
        // object even for a fast load.
        ad.setListener(this);
        ad.load();
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String page) {
        super.show(context, callback, page);
        // Relies on load having created ad, so callers should see isReady true first.
        ad.show();
    }

    @Override
    public void adReceived() {
        onLoaded(true);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        AdLog.log("applovin", AdSdkContext.TYPE_INTERSTITIAL, "load failed errorCode=" + errorCode);
        onLoaded(false);
    }

    @Override
    public void adDisplayed() {
        onShown();
    }

    @Override
    public void adClicked() {
        onClicked();
    }

    @Override
    public void adHidden() {
        onClosed();
    }
}
