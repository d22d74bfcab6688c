/*
 * Tells the interstitial manager's listener that the given ad has loaded; the listener is read
 * when the task runs, so one set or cleared meanwhile is the one used.
 */
package app.ads;

class ShowLoadedNotifyTask implements Runnable {
    final InterstitialManager owner;
    final AdItem info;
    ShowLoadedNotifyTask(InterstitialManager manager, AdItem adItem) {
        this.owner = manager;
        this.info = adItem;
    }
    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.adLoaded(this.info);
        }
    }
}
