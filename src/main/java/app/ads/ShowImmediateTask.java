package app.ads;

import android.content.Context;

// Shows the manager's current ad with a fresh callback, like ShowLoadedTask
class ShowImmediateTask implements Runnable {
    final InterstitialManager owner;
    final Context context;
    final String placement;
    ShowImmediateTask(InterstitialManager manager, Context context, String placement) {
        this.owner = manager;
        this.context = context;
        this.placement = placement;
    }
    @Override
    public void run() {
        try {
            this.owner.currentAd.show(this.context, this.owner.createListener(), this.placement);
            this.owner.notifyShown(this.owner.currentAdInfo);
        } catch (Exception e) {
            AdLog.log("showInterstitial e", e);
        }
    }
}
