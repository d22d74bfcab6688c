/*
 * Loads a Facebook Audience Network banner into an AdView sized from the app's banner size, using
 * one shared instance. The loading and loaded flags track the request. Both callbacks clear
 * loading; success also sets loaded and tells the listener. getView returns the AdView even before
 * loading completes.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.draretro.fun.utils.AdSize;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Facebook Audience Network's banner, the config item's id as its placement.
 */
public class FacebookBanner extends BannerAd implements AdListener
{

    private static FacebookBanner instance = new FacebookBanner();
    private AdView view;
    private boolean loading;
    private boolean loaded;

    public static BannerAd getInstance()
    {
        return instance;
    }

    @Override
    public boolean isLoading()
    {
        return loading;
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    @Override
    public void load(Context context, BannerListener bannerListener, AdItem adItem)
    {
        listener = bannerListener;
        config = adItem;
        // The 728 unit size maps to the 90-high banner, and every other size maps to the 50-high
        // one.
        view = new AdView(context, adItem.id, AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728
                ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        view.setAdListener(this);
        // Set before loadAd, so isLoading is true for the whole time the request is out.
        loading = true;
        view.loadAd();
    }

    @Override
    public View getView()
    {
        return view;
    }

    @Override
    public void onError(Ad ad, AdError error)
    {
        AdLog.log("facebook", AdSdkContext.BANNER_POSITION, "load failed errorCode=" + error.getErrorCode());
        // loaded keeps its previous value, and the listener is not told of the failure.
        loading = false;
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        loading = false;
        // Nothing in this class resets loaded, so it stays true after the first success.
        loaded = true;
        if (listener != null)
        {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        if (listener != null)
        {
            listener.onAdClicked();
        }
    }
}
