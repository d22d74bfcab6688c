/*
 * Wraps Facebook Audience Network's interstitial in the InterstitialAd base class. load registers
 * the optional test device, builds the ad for the item's placement id and listens to it. The SDK's
 * load, error, click, display and dismiss callbacks become the base class's events.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network's interstitial, the config item's id as its placement.
 */
public class FacebookInterstitial extends InterstitialAd implements InterstitialAdListener {

    private com.facebook.ads.InterstitialAd ad;

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        // The test device is added before the ad is created, so the request from loadAd is already
        // covered by it.
        if (AdFlags.facebookTestId != null) {
            AdSettings.addTestDevice(AdFlags.facebookTestId);
        }
        ad = new com.facebook.ads.InterstitialAd(context, adItem.id);
        ad.setAdListener(this);
        ad.loadAd();
    }

    @Override
    public boolean isReady() {
        // The null check covers calls made before load; after that the SDK's own loaded flag
        // decides.
        return ad != null && ad.isAdLoaded();
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String page) {
        super.show(context, callback, page);
        // Relies on load having created ad, so this should follow a true isReady.
        ad.show();
    }

    /**
     * The parameter is named a so that it does not shadow the ad field.
     */
    @Override
    public void onError(Ad a, AdError error) {
        AdLog.log("facebook", AdSdkContext.TYPE_INTERSTITIAL, "load failed errorCode=" + error.getErrorCode());
        onLoaded(false);
    }

    @Override
    public void onAdLoaded(Ad a) {
        onLoaded(true);
    }

    @Override
    public void onAdClicked(Ad a) {
        onClicked();
    }

    @Override
    public void onInterstitialDisplayed(Ad a) {
        onShown();
    }

    @Override
    public void onInterstitialDismissed(Ad a) {
        onClosed();
    }
}
