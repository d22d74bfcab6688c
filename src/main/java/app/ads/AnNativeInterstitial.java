/*
 * Fills the NativeInterstitial layout from an Appnext native ad, created fresh on each load for
 * the item's id, and maps Appnext's load, error and click callbacks onto the base class. texts
 * returns the title, description and call-to-action in that order, matching AlNativeInterstitial.
 * bind lets Appnext draw the icon and main image and handle clicks on the image and the
 * call-to-action.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;

/**
 * An Appnext native ad as an interstitial.
 */
public class AnNativeInterstitial extends NativeInterstitial {

    private NativeAd ad;

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        ad = new NativeAd(context, adItem.id);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                onLoaded(true);
            }

            @Override
            public void onError(NativeAd nativeAd, String error) {
                AdLog.log("annative", AdSdkContext.TYPE_INTERSTITIAL, "load failed " + error);
                onLoaded(false);
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                onClicked();
            }
        });
        ad.loadAd();
    }

    @Override
    String[] texts() {
        return new String[] { ad.getAdTitle(), ad.getAdDescription(), ad.getCTAText() };
    }

    @Override
    void bind(Context context, ImageView icon, ImageView image, View callToAction) {
        ad.downloadAndDisplayImage(icon);
        ad.downloadAndDisplayImage(image);
        // Appnext tracks clicks on these two views and reports them through onAdClicked, which
        // calls onClicked.
        ad.registerClickableViews(image, callToAction);
    }
}
