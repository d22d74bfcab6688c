package app.ads;

import java.util.TimerTask;

// Periodically re-binds the icon ad
class IconRefreshTask extends TimerTask {
    final IconAdManager manager;
    IconRefreshTask(IconAdManager iadm) {
        this.manager = iadm;
    }
    @Override
    public void run() {
        // Runs on the Timer's background thread once per refresh interval, not on the main thread.
        this.manager.cacheIcon();
    }
}
