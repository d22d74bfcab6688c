package app.ads;

import android.app.Activity;

/**
 * Start-up step once the activity is up: caches the icon ad for it.
 */
public class InitRunnable implements Runnable {
    private final Activity activity;

    public InitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            IconAdManager.getInstance().cacheIcon();
        }
    }
}
