package app.ads;

import android.app.Activity;
import android.view.Gravity;

/**
 * Shows the banner at the bottom.
 */
public class ShowDefaultBannerRunnable extends ShowBannerRunnable {
    public ShowDefaultBannerRunnable(Activity activity) {
        super(activity, Gravity.BOTTOM);
    }
}
