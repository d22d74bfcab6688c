/*
 * Shows a Facebook native ad as a banner through reflection, so the SDK classes are found by name
 * at run time. The first load only asks the shared NativeAdProvider to fetch an ad. A later load,
 * once the provider reports loaded, inflates and sizes the layout a single time and then binds the
 * ad. bindNativeAd fills the text and icon views, registers clicks and sets loaded. getView hands
 * out the container and clears loaded, so each bound ad is handed out once.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretro.fun.utils.AdSize;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBanner extends BannerAd
{

    /**
     * Singleton; the provider is static as well, so all loads share one native ad source.
     */
    private static FacebookNativeBanner instance = new FacebookNativeBanner();
    private static NativeAdProvider nativeAdProvider = new NativeAdProvider();

    private Context context;

    /**
     * Set only by a successful bindNativeAd and cleared by getView.
     */
    private boolean loaded = false;

    /**
     * The inflated views are kept and reused across loads; only the ad content is rebound.
     */
    private ViewGroup adContainer;
    private View adLayout;
    private ImageView iconView;
    private TextView callToActionView;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Typed as Object because its class is only known through reflection. It is created once and
     * added to the container.
     */
    private Object adChoicesView;

    private Class nativeAdClass;
    private Class nativeAdImageClass;
    private Class adChoicesViewClass;
    private Object nativeAd;

    private FacebookNativeBanner()
    {

    }

    public static BannerAd getInstance()
    {
        return instance;
    }

    @Override
    public void load(final Context context, final BannerListener listener, final AdItem adItem)
    {
        this.context = context;
        this.config = adItem;

        // The first call only starts the fetch and returns without binding, so a later load call
        // is needed before isLoaded can turn true.
        if (!nativeAdProvider.isLoaded())
        {
            nativeAdProvider.load(context, adItem);
        }
        else
        {
            // A null container marks the first bind; inflation and sizing happen only then.
            if (adContainer == null)
            {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                adContainer = (ViewGroup) inflater.inflate(
                        ResourceLookup.getLayoutId(AdUnitIds.getBannerFbId()), null);
                adLayout = adContainer
                        .findViewById(ResourceLookup.getViewId("adLayout"));
                iconView = (ImageView) adContainer
                        .findViewById(ResourceLookup.getViewId("adIconImageView"));
                titleView = (TextView) adContainer
                        .findViewById(ResourceLookup.getViewId("adTitleTextView"));
                subtitleView = (TextView) adContainer
                        .findViewById(ResourceLookup.getViewId("adDescTextView"));
                callToActionView = (TextView) adContainer
                        .findViewById(ResourceLookup.getViewId("installBtn"));

                ViewGroup.LayoutParams iconLp = iconView.getLayoutParams();
                RelativeLayout.LayoutParams adLp;
                // Style 0 fixes a 320 by 50 dp box with a 42 dp icon. Otherwise the view takes the
                // full screen width, with height and icon set by the AdSize bucket. Example:
                // density 2.0 with the 468 bucket gives a height of 60 * 2.0 = 120 px and an icon
                // of 52 * 2.0 = 104 px.
                if (AdConfigManager.getInstance().bannerStyle == 0)
                {
                    adLp = new RelativeLayout.LayoutParams((int) (320 * AdSize.getDensity()),
                            (int) (50 * AdSize.getDensity()));
                    iconLp.height = (int) (42 * AdSize.getDensity());
                    iconLp.width = (int) (42 * AdSize.getDensity());
                    titleView.setTextSize(12);
                    subtitleView.setTextSize(10);
                }
                else if (AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_468)
                {
                    adLp = new RelativeLayout.LayoutParams(AdSize.getWidthPixels(),
                            (int) (60 * AdSize.getDensity()));
                    iconLp.height = (int) (52 * AdSize.getDensity());
                    iconLp.width = (int) (52 * AdSize.getDensity());
                    titleView.setTextSize(14);
                    subtitleView.setTextSize(12);
                }
                else if (AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728)
                {
                    adLp = new RelativeLayout.LayoutParams(AdSize.getWidthPixels(),
                            (int) (90 * AdSize.getDensity()));
                    iconLp.height = (int) (82 * AdSize.getDensity());
                    iconLp.width = (int) (82 * AdSize.getDensity());
                    titleView.setTextSize(16);
                    subtitleView.setTextSize(14);
                }
                else
                {
                    // Any other bucket reuses the 50 dp height and 42 dp icon of style 0, but at
                    // full width.
                    adLp = new RelativeLayout.LayoutParams(AdSize.getWidthPixels(),
                            (int) (50 * AdSize.getDensity()));
                    iconLp.height = (int) (42 * AdSize.getDensity());
                    iconLp.width = (int) (42 * AdSize.getDensity());
                    titleView.setTextSize(12);
                    subtitleView.setTextSize(10);
                }

                iconView.setLayoutParams(iconLp);
                adContainer.setLayoutParams(adLp);
            }

            // Made visible on every bind, including when the container is reused.
            adContainer.setVisibility(View.VISIBLE);

            bindNativeAd();
        }
    }

    public void bindNativeAd()
    {
        try
        {
            // If a lookup fails, the class fields stay null. The reflective calls below then throw
            // into their catch blocks, and loaded stays unset.
            adChoicesViewClass = Class.forName("com.facebook.ads.AdChoicesView");
            nativeAdClass = Class.forName("com.facebook.ads.NativeAd");
            nativeAdImageClass = Class.forName("com.facebook.ads.NativeAd$Image");
        }
        catch (Exception e)
        {

        }

        // The provider's current ad is rebound on each call, so a newer ad replaces the texts and
        // icon in the same views.
        nativeAd = nativeAdProvider.getNativeAd();

        // With no ad or no container, nothing is bound and loaded keeps its previous value.
        if (nativeAd != null && adContainer != null)
        {
            // The choices view is built once, 52 dp wide and pinned to the bottom, from the ad
            // bound at that time. It is not rebuilt for later ads.
            if (adChoicesView == null)
            {
                RelativeLayout.LayoutParams choiceLp = new RelativeLayout.LayoutParams(
                        (int) (52 * AdSize.getDensity()),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                choiceLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                try
                {
                    // Finds the constructor that takes a Context, a NativeAd and a boolean, and
                    // passes it the application context, not the context given to load.
                    adChoicesView = adChoicesViewClass.getConstructor(Context.class,
                            nativeAdClass,
                            boolean.class).newInstance(AdSdkContext.getInstance().getApplication(),
                            nativeAd, true);
                    adContainer.addView((View) adChoicesView, choiceLp);
                }
                catch (Exception e)
                {
                    AdLog.error(e);
                }
            }

            try
            {
                // Each getter is found by name on NativeAd and invoked on the current ad, and its
                // result is cast to String.
                String callToAction = (String) nativeAdClass.getMethod("getAdCallToAction").invoke(
                        nativeAd);
                String title = (String) nativeAdClass.getMethod("getAdTitle").invoke(nativeAd);
                String subtitle = (String) nativeAdClass.getMethod("getAdSubtitle")
                        .invoke(nativeAd);
                Object nativeAdImage = nativeAdClass.getMethod("getAdIcon").invoke(nativeAd);

                callToActionView.setText(callToAction);
                titleView.setText(title);
                subtitleView.setText(subtitle);
                // Invoked with a null receiver, so it is called as a static method of NativeAd.
                nativeAdClass.getMethod("downloadAndDisplayImage", nativeAdImageClass,
                        ImageView.class)
                        .invoke(null, nativeAdImage, iconView);

                // Only the ad layout and the call-to-action view are listed as clickable, while
                // the whole container is registered.
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(adLayout);
                clickableViews.add(callToActionView);

                nativeAdClass.getMethod("registerViewForInteraction", View.class, List.class)
                        .invoke(nativeAd,
                                adContainer, clickableViews);
            }
            catch (Exception e)
            {
                // A reflective failure returns before loaded is set, so a failed bind never sets
                // it.
                e.printStackTrace();
                return;
            }

            loaded = true;
        }
    }

    @Override
    public View getView()
    {
        // Clearing the flag means BannerCacheTask calls load again on its next run, and
        // BannerLoader will not pick this source until a new bind succeeds.
        loaded = false;
        return adContainer;
    }

    @Override
    public boolean isLoading()
    {
        // Always false, so a pending provider fetch is not reported here.
        return false;
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }
}
