/*
 * Posted by showWithFallback after the ad's name has been set from its class. It reads currentAd
 * at run time, and notifyShown runs only if show returns without throwing.
 */
package app.ads;

import android.content.Context;

class ShowWithNameTask implements Runnable {
    final InterstitialManager owner;
    final Context context;
    final InterstitialCallback callback;
    final String placement;
    ShowWithNameTask(InterstitialManager manager, Context context, InterstitialCallback callback, String placement) {
        this.owner = manager;
        this.context = context;
        this.callback = callback;
        this.placement = placement;
    }
    @Override
    public void run() {
        try {
            this.owner.currentAd.show(this.context, this.callback, this.placement);
            this.owner.notifyShown(this.owner.currentAdInfo);
        } catch (Exception e) {
            AdLog.log("showInterstitial e", e);
        }
    }
}
