/*
 * Callbacks a banner source uses to report load, display, click and close.
 */
package app.ads;

import android.view.View;

public interface BannerListener
{
    public void onAdLoaded();

    public void onAdDisplayed(View view);

    public void onAdClicked();
    
    public void onAdClosed();
}
