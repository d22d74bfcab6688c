/*
 * Abstract contract for a banner source: subclasses report their loading and loaded state, load
 * from an AdItem with a listener, and supply the view to show.
 */
package app.ads;

import android.content.Context;
import android.view.View;

abstract public class BannerAd
{
    protected AdItem config;
    protected BannerListener listener;

    public abstract boolean isLoading();

    public abstract boolean isLoaded();

    public abstract void load(Context context, BannerListener bannerListener, AdItem adItem);

    public abstract View getView();

    public void clearListener()
    {
        listener = null;
    }
}
