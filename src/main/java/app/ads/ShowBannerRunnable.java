package app.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the banner that BannerLoader picks over the activity's content, at the top or bottom
 * (position: Gravity.TOP or Gravity.BOTTOM).
 */
public class ShowBannerRunnable implements Runnable {

    /** The banner's view on screen, or null. */
    static View shown;
    private final Activity activity;
    private final int position;

    public ShowBannerRunnable(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // The next ads bind now, not into a banner while it is on screen.
            new BannerCacheTask().run();
            AdItem item = AdSelector.getInstance().getAd(AdSdkContext.BANNER_POSITION, null);
            BannerAd banner = BannerLoader.createBanner(item == null ? null : item.name);
            View view = banner == null ? null : banner.getView();
            if (view == null) {
                return;
            }
            HideBannerRunnable.remove();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // The banner keeps the size its layout or source gives it.
            FrameLayout.LayoutParams lp = view.getLayoutParams() == null ? new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(view.getLayoutParams());
            lp.gravity = position | Gravity.CENTER_HORIZONTAL;
            content.addView(view, lp);
            shown = view;
        } catch (Exception e) {
            AdLog.log("showBanner e", e);
        }
    }
}
