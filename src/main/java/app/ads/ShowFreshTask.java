/*
 * Main-thread runnable posted by showInterstitial; it shows the manager's current ad and then
 * reports it shown. currentAd is read when the task runs, so a later call can change what it
 * shows. A failure is logged and skips notifyShown.
 */
package app.ads;

import android.content.Context;

class ShowFreshTask implements Runnable {
    final InterstitialManager owner;
    final Context context;
    final InterstitialCallback callback;
    final String placement;
    ShowFreshTask(InterstitialManager manager, Context context, InterstitialCallback callback, String placement) {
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
