/*
 * Loads an Appnext native ad into the shared instance. On arrival it inflates the layout named by
 * the Facebook banner id and fills in the title, description, call-to-action text and icon. loaded
 * turns true then and goes back to false when getView hands the view out. Load errors are only
 * logged, so the listener hears nothing when a load fails.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;

/**
 * An Appnext native ad in the fb banner layout.
 */
public class AppnextNativeBanner extends BannerAd
{

    /**
     * Eager single instance returned by getInstance, so listener, config, view and loaded are
     * shared by every caller.
     */
    private static AppnextNativeBanner instance = new AppnextNativeBanner();
    private View view;
    private boolean loaded;

    public static BannerAd getInstance()
    {
        return instance;
    }

    @Override
    public boolean isLoading()
    {
        // No in-progress state is kept, so this answers false even while a request is pending.
        return false;
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    @Override
    public void load(final Context context, BannerListener bannerListener, AdItem adItem)
    {
        listener = bannerListener;
        config = adItem;
        NativeAd ad = new NativeAd(context, adItem.id);
        ad.setAdListener(new NativeAdListener()
        {
            @Override
            public void onAdLoaded(NativeAd nativeAd)
            {
                // The new FrameLayout serves only as the parent for resolving layout params;
                // attachToRoot false leaves the view unattached for the caller to place.
                view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(AdUnitIds.getBannerFbId()),
                        new FrameLayout(context), false);
                ((TextView) view.findViewById(ResourceLookup.getViewId("adTitleTextView"))).setText(nativeAd.getAdTitle());
                ((TextView) view.findViewById(ResourceLookup.getViewId("adDescTextView"))).setText(nativeAd.getAdDescription());
                TextView callToAction = (TextView) view.findViewById(ResourceLookup.getViewId("installBtn"));
                callToAction.setText(nativeAd.getCTAText());
                nativeAd.downloadAndDisplayImage((ImageView) view.findViewById(ResourceLookup.getViewId("adIconImageView")));
                // Both the whole adLayout and the call-to-action button are registered with the
                // SDK as clickable.
                nativeAd.registerClickableViews(view.findViewById(ResourceLookup.getViewId("adLayout")), callToAction);
                // Set only after every view is filled, so isLoaded true means getView returns a
                // complete view.
                loaded = true;
                if (listener != null)
                {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onError(NativeAd nativeAd, String error)
            {
                // Neither loaded nor the listener changes on error.
                AdLog.log("annative", AdSdkContext.BANNER_POSITION, "load failed " + error);
            }

            @Override
            public void onAdClicked(NativeAd nativeAd)
            {
                if (listener != null)
                {
                    listener.onAdClicked();
                }
            }
        });
        ad.loadAd();
    }

    @Override
    public View getView()
    {
        // Reading the view consumes the load: isLoaded turns false, but the same view is still
        // returned if getView is called again.
        loaded = false;
        return view;
    }
}
