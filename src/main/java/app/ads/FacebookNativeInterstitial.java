/*
 * Presents a Facebook native ad as an interstitial through the NativeInterstitial base class.
 * NativeAdProvider performs the load, and isReady polls it and takes the ad. The base class reads
 * texts for the title, subtitle and call to action. bind loads the icon and cover images and
 * registers the views for clicks, which come back through onAdClicked.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;

import java.util.Arrays;

/**
 * A Facebook native ad (from NativeAdProvider) as an interstitial.
 */
public class FacebookNativeInterstitial extends NativeInterstitial implements AdListener {

    /**
     * One provider per interstitial instance, so separate interstitials load separately.
     */
    private final NativeAdProvider provider = new NativeAdProvider();
    private NativeAd ad;

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        if (AdFlags.facebookTestId != null) {
            AdSettings.addTestDevice(AdFlags.facebookTestId);
        }
        provider.load(context, adItem);
        // Catches a provider that has already loaded; otherwise later isReady calls pick the ad
        // up.
        isReady();
    }

    /** Takes the provider's ad once it reports the load, whenever that comes. */
    @Override
    public boolean isReady() {
        if (ad == null && provider.isLoaded()) {
            ad = (NativeAd) provider.getNativeAd();
            // If the provider hands back null, ad stays null, so each later call repeats
            // onLoaded(false).
            onLoaded(ad != null);
        }
        return ready;
    }

    @Override
    String[] texts() {
        // Needs ad to be set, so this may run only after isReady has returned true.
        return new String[] { ad.getAdTitle(), ad.getAdSubtitle(), ad.getAdCallToAction() };
    }

    @Override
    void bind(Context context, ImageView icon, ImageView image, View callToAction) {
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), icon);
        NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), image);
        ad.setAdListener(this);
        // The cover image is both the view registered for interaction and a clickable view,
        // alongside the call-to-action button.
        ad.registerViewForInteraction(image, Arrays.asList(image, callToAction));
    }

    // Loading goes through NativeAdProvider; the ad's own listener only hears clicks.
    @Override
    public void onError(Ad a, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad a) {
    }

    @Override
    public void onAdClicked(Ad a) {
        onClicked();
    }
}
