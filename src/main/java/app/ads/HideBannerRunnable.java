/*
 * Removes the banner recorded in ShowBannerRunnable.shown from its parent and clears that field;
 * run does the same thing as the static remove.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Removes the banner on screen.
 */
public class HideBannerRunnable implements Runnable {

    public HideBannerRunnable(Activity activity) {
    }

    static void remove() {
        if (ShowBannerRunnable.shown != null && ShowBannerRunnable.shown.getParent() != null) {
            ((ViewGroup) ShowBannerRunnable.shown.getParent()).removeView(ShowBannerRunnable.shown);
        }
        // Cleared even when the view had no parent, so shown is always null after remove.
        ShowBannerRunnable.shown = null;
    }

    @Override
    public void run() {
        remove();
    }
}
