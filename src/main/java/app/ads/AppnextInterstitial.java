/*
 * Adapts Appnext's interstitial, reached through BannerAdHolder, to the InterstitialAd base class.
 * load creates the holder with the item's id as placement, and the holder's listener callbacks
 * become the base class's load, show and close events. Each holder call is wrapped in a catch, so
 * the app keeps running when the Appnext library is absent. If the constructor throws, holder
 * stays null and isReady answers false.
 */
package app.ads;

import android.content.Context;

/**
 * Appnext's interstitial (through BannerAdHolder), the config item's id as its placement.
 */
public class AppnextInterstitial extends InterstitialAd implements BannerAdHolder.Listener {

    private BannerAdHolder holder;

    @Override
    public void load(Context context, AdItem adItem) {
        super.load(context, adItem);
        try {
            holder = new BannerAdHolder(context, adItem.id, this);
            holder.load();
        } catch (Exception e) {
            AdLog.warn("appnext sdk not found, if not use appnext ignore!");
        }
    }

    @Override
    public boolean isReady() {
        try {
            // Any reflective failure while asking the SDK counts as not ready rather than
            // propagating.
            return holder != null && holder.isLoaded();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void show(Context context, InterstitialCallback callback, String page) {
        super.show(context, callback, page);
        try {
            // An exception thrown here, including one raised because holder is null, is only
            // logged.
            holder.show();
        } catch (Exception e) {
            AdLog.log("appnext show e", e);
        }
    }

    @Override
    public void onLoaded(BannerAdHolder h) {
        // Calls the base class's onLoaded(boolean) overload, not this listener method of the same
        // name.
        onLoaded(true);
    }

    @Override
    public void onError() {
        onLoaded(false);
    }

    @Override
    public void onOpened() {
        onShown();
    }

    @Override
    public void onClosed() {
        // The super prefix is required: this override has the same signature as the base method,
        // so a plain onClosed() call would recurse into itself.
        super.onClosed();
    }

    @Override
    public void onVideoEnd() {
        // The close that follows ends the ad; the video's end changes nothing here.
    }
}
