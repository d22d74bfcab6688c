/*
 * Wraps the page's interstitial campaign as an InterstitialAd shown through SelfAdDialog, whose
 * dialog reports shown, clicked and closed straight to the caller's callback. It is ready only
 * while its campaign exists with a cached image.
 */
package app.ads;

import android.content.Context;

/**
 * The app's own interstitial: the page's interstitial campaign in a SelfAdDialog.
 */
public class SelfInterstitial extends InterstitialAd {

    private SelfAdDialog dialog;
    private com.draretro.fun.model.SelfAdData data;

    /** A self interstitial of any page's campaign, until load picks the page's. */
    public static SelfInterstitial create() {
        SelfInterstitial ad = new SelfInterstitial();
        ad.data = CampaignStore.getInstance().getCampaign(AdSdkContext.TYPE_INTERSTITIAL, null);
        return ad;
    }

    @Override
    public boolean isReady() {
        return data != null && data.res != null;
    }

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        // Replaces the any-page campaign that create picked with the campaign of the item's
        // placement, which may be null.
        data = CampaignStore.getInstance().getCampaign(AdSdkContext.TYPE_INTERSTITIAL, adItem.placement);
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String page) {
        super.show(context, callback, page);
        dialog = new SelfAdDialog(context, data);
        dialog.callback = callback;
        dialog.page = page;
        dialog.show();
        AdTracker.getInstance().track(page, AdSdkContext.TYPE_INTERSTITIAL, "show", data);
    }

    @Override
    public void close() {
        // dismiss clears the dialog's callback first, so closing from code sends no onAdClosed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
