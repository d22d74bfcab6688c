/*
 * Loads a Google Mobile Ads AdView for a config item and reports loads and clicks to the
 * BannerListener, and the caller places the view it gets from getView. One shared instance serves
 * every call, so each load replaces the previous view, listener and item. The loading flag is set
 * before loadAd and cleared on either result, and loaded is set on success.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.draretro.fun.utils.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * AdMob's banner, sized to the screen, the config item's id as its ad unit.
 */
public class AdmobBanner extends BannerAd
{

    private static AdmobBanner instance = new AdmobBanner();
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
        view = new AdView(context);
        view.setAdUnitId(adItem.id);
        // The helper's chosen size maps to a leaderboard for the 728 unit, a full banner for the
        // 468 unit, and the standard banner for anything else.
        view.setAdSize(AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728 ? com.google.android.gms.ads.AdSize.LEADERBOARD
                : AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_468 ? com.google.android.gms.ads.AdSize.FULL_BANNER
                : com.google.android.gms.ads.AdSize.BANNER);
        view.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                loading = false;
                loaded = true;
                if (listener != null)
                {
                    listener.onAdLoaded();
                }
            }

            // A failure only logs and clears loading, so loaded keeps its earlier value and the
            // listener hears nothing.
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                AdLog.log("admob", AdSdkContext.BANNER_POSITION, "load failed errorCode=" + errorCode);
                loading = false;
            }

            @Override
            public void onAdClicked()
            {
                if (listener != null)
                {
                    listener.onAdClicked();
                }
            }
        });
        // loading is set before loadAd so that a check made during the request sees the load as in
        // progress.
        loading = true;
        view.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View getView()
    {
        return view;
    }
}
