/*
 * Fills the NativeInterstitial layout from an AppLovin native ad. load asks AppLovin's service for
 * one ad for the item's id, and this class acts as the service's load listener, keeping the ad and
 * reporting the result through onLoaded. texts gives the title, description and call-to-action
 * text in that order. bind wires only the call-to-action view and leaves the icon and image views
 * untouched here.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdService;

import java.util.List;

/**
 * An AppLovin native ad as an interstitial; its call to action opens the ad's target.
 */
public class AlNativeInterstitial extends NativeInterstitial implements AppLovinNativeAdService.LoadListener {

    private AppLovinNativeAd ad;

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        new AppLovinNativeAdService().loadNativeAds(adItem.id, 1, this);
    }

    @Override
    public void onNativeAdsLoaded(List<AppLovinNativeAd> ads) {
        // Only one ad was requested, so the first one in the list is kept.
        ad = ads.get(0);
        onLoaded(true);
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        AdLog.log("alnative", AdSdkContext.TYPE_INTERSTITIAL, "load failed errorCode=" + errorCode);
        onLoaded(false);
    }

    @Override
    String[] texts() {
        return new String[] { ad.getTitle(), ad.getDescriptionText(), ad.getCtaText() };
    }

    @Override
    void bind(final Context context, ImageView icon, ImageView image, View callToAction) {
        callToAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click target is launched before onClicked is reported.
                ad.launchClickTarget(context);
                onClicked();
            }
        });
    }
}
