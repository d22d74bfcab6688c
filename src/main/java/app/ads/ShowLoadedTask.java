/*
 * Posted by loadInterstitial for a ready network ad. It shows whatever currentAd holds when it
 * runs, then calls notifyShown; if show throws, the error is logged and no shown notice is sent.
 */
package app.ads;

import android.content.Context;

class ShowLoadedTask implements Runnable {
    final InterstitialManager owner;
    final Context context;
    final InterstitialCallback callback;
    final String placement;
    ShowLoadedTask(InterstitialManager manager, Context context, InterstitialCallback callback, String placement) {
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
