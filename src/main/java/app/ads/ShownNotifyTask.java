/*
 * Posted by notifyShown. It passes the item captured at post time to the listener read at run
 * time, and skips a null listener.
 */
package app.ads;

class ShownNotifyTask implements Runnable {
    final InterstitialManager owner;
    final AdItem info;
    ShownNotifyTask(InterstitialManager manager, AdItem currentAdInfo) {
        this.owner = manager;
        this.info = currentAdInfo;
    }
    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.adShown(this.info);
        }
    }
}
