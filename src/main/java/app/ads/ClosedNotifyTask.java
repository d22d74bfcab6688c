/*
 * Posted by notifyClosed. The ad item is fixed when the task is posted, but the listener is read
 * at run time and the call is skipped if it is null.
 */
package app.ads;

class ClosedNotifyTask implements Runnable {
    final InterstitialManager owner;
    final AdItem info;
    ClosedNotifyTask(InterstitialManager manager, AdItem currentAdInfo) {
        this.owner = manager;
        this.info = currentAdInfo;
    }
    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.adClosed(this.info);
        }
    }
}
