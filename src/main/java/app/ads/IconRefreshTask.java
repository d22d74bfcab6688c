package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

// Periodically re-binds the icon ad
class IconRefreshTask extends TimerTask {
    final IconAdManager manager;
    IconRefreshTask(IconAdManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        // Fires on the Timer's background thread once per refresh interval; the view is bound on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.cacheIcon();
            }
        });
    }
}
