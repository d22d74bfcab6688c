/*
 * Created fresh for each show by createListener and passed to the ad's show call. Each event reads
 * or updates the manager's shared currentAd, currentAdInfo and lastShownTime, and forwards to its
 * main-thread notify methods.
 */
package app.ads;

// Forwards interstitial events back to InterstitialManager
class InterstitialListener implements InterstitialCallback {
    final InterstitialManager manager;
    InterstitialListener(InterstitialManager interstitialManager) {
        this.manager = interstitialManager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitial) {
        this.manager.notifyLoaded(this.manager.currentAdInfo);
    }

    @Override
    public void onAdFailed() {
        // A failure counts only when no ad object is held. If an item is held, it is still
        // reported as loaded; otherwise the pending action is posted.
        if (this.manager.currentAd == null) {
            if (this.manager.currentAdInfo != null) {
                this.manager.notifyLoaded(this.manager.currentAdInfo);
            } else {
                this.manager.postPendingAction();
            }
        }
    }

    @Override
    public void onAdShown() {
        this.manager.lastShownTime = System.currentTimeMillis();
    }

    @Override
    public void onAdClosed() {
        // notifyClosed clears showing and homeShown, which keeps AutoCloseTask from closing the
        // same ad again.
        try {
            this.manager.stopAd();
            this.manager.notifyClosed(this.manager.currentAdInfo);
            InterstitialManager.getInstance().clearCache();
        } catch (Exception e) {
            AdLog.log("onInterstitialClosed e", e);
        }
    }

    @Override
    public void onAdClicked() {
        this.manager.notifyClicked();
    }
}
