/*
 * A banner built from the app's own banner campaign, shared as a single instance. load inflates
 * the view only when the campaign's icon is cached and then tells the listener; getView records a
 * show each time it returns a view; clicks on the view or its install button open and track the
 * campaign.
 */
package app.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretro.fun.model.SelfAdData;

/**
 * The app's own banner: the banner campaign, its icon, title and text; a click opens it.
 */
public class SelfBanner extends BannerAd implements View.OnClickListener
{

    private static SelfBanner instance = new SelfBanner();
    private SelfAdData data;
    private View view;

    public static BannerAd getInstance()
    {
        return instance;
    }

    @Override
    public boolean isLoading()
    {
        // Loading happens synchronously inside load, so it is never in progress.
        return false;
    }

    @Override
    public boolean isLoaded()
    {
        // A refreshed config brings new campaigns, which the banner loads again.
        return view != null && data == CampaignStore.getInstance().getCampaign(AdSdkContext.BANNER_POSITION, null);
    }

    @Override
    public void load(Context context, BannerListener bannerListener, AdItem adItem)
    {
        listener = bannerListener;
        config = adItem;
        data = CampaignStore.getInstance().getCampaign(AdSdkContext.BANNER_POSITION, null);
        String icon = data == null ? null : CampaignStore.cachedFile(data.icon);
        // With no campaign or no cached icon, load returns before telling the listener anything,
        // neither a load nor a failure.
        if (icon == null)
        {
            return;
        }
        // Inflating against a throwaway FrameLayout with attach false lets the layout's root
        // params resolve without adding the view anywhere.
        view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(AdUnitIds.getBannerId()),
                new FrameLayout(context), false);
        ((ImageView) view.findViewById(ResourceLookup.getViewId("adIconImageView")))
                .setImageBitmap(BitmapFactory.decodeFile(icon));
        ((TextView) view.findViewById(ResourceLookup.getViewId("adTitleTextView"))).setText(data.title);
        ((TextView) view.findViewById(ResourceLookup.getViewId("adDescTextView"))).setText(data.desc);
        view.setOnClickListener(this);
        // Both the whole view and its install button use this as listener, so either one opens and
        // tracks the campaign.
        view.findViewById(ResourceLookup.getViewId("installBtn")).setOnClickListener(this);
        if (listener != null)
        {
            listener.onAdLoaded();
        }
    }

    @Override
    public View getView()
    {
        if (view != null)
        {
            // Each call that returns a view records one show.
            AdTracker.getInstance().track(null, AdSdkContext.BANNER_POSITION, "show", data);
        }
        return view;
    }

    @Override
    public void onClick(View v)
    {
        SettingsReader.handleClick(v.getContext(), data, AdSdkContext.BANNER_POSITION);
        AdTracker.getInstance().track(null, AdSdkContext.BANNER_POSITION, "click", data);
        if (listener != null)
        {
            listener.onAdClicked();
        }
    }
}
