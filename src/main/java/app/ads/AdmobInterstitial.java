/*
 * Wraps Google Mobile Ads' InterstitialAd in the InterstitialAd base class. load creates a fresh
 * ad for the item's ad unit and maps its callbacks onto the base's onLoaded, onShown, onClicked
 * and onClosed. Readiness is the Google ad's own loaded state.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * AdMob's interstitial, the config item's id as its ad unit.
 */
public class AdmobInterstitial extends InterstitialAd {

    private com.google.android.gms.ads.InterstitialAd ad;

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        // Each load replaces the previous ad object, so isReady and show refer to the latest load.
        ad = new com.google.android.gms.ads.InterstitialAd(context);
        ad.setAdUnitId(adItem.id);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onLoaded(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdLog.log("admob", AdSdkContext.TYPE_INTERSTITIAL, "load failed errorCode=" + errorCode);
                onLoaded(false);
            }

            // Opening the full-screen ad counts as shown.
            @Override
            public void onAdOpened() {
                onShown();
            }

            @Override
            public void onAdClicked() {
                onClicked();
            }

            @Override
            public void onAdClosed() {
                onClosed();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isLoaded();
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String page) {
        // The base show receives the callback and page before the Google ad opens.
        super.show(context, callback, page);
        ad.show();
    }
}
