/*
 * Posted to the main thread by notifyClicked. The listener is read when the task runs, so a later
 * call's listener receives the click.
 */
package app.ads;

class ClickNotifyTask implements Runnable {
    final InterstitialManager owner;
    ClickNotifyTask(InterstitialManager manager) {
        this.owner = manager;
    }
    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.adClicked();
        }
    }
}
