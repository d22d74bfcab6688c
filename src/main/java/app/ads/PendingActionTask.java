package app.ads;

// Tells the listener that no ad will show (it is over)
class PendingActionTask implements Runnable {
    final InterstitialManager owner;
    PendingActionTask(InterstitialManager manager) {
        this.owner = manager;
    }
    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.adClosed(null);
        }
    }
}
