/*
 * Posted by showWithFallback 8 seconds after the first home show. It closes the ad only if
 * homeShown is still set, and notifyClosed clears that flag, so an ad the user already closed is
 * left alone.
 */
package app.ads;

// Closes the home interstitial if it is still marked as shown
class AutoCloseTask implements Runnable {
    final InterstitialManager owner;
    AutoCloseTask(InterstitialManager manager) {
        this.owner = manager;
    }
    @Override
    public void run() {
        try {
            if (this.owner.homeShown) {
                this.owner.stopAd();
                this.owner.notifyClosed(this.owner.currentAdInfo);
                InterstitialManager.getInstance().clearCache();
            }
        } catch (Exception e) {
            AdLog.log("showInterstitial e", e);
        }
    }
}
