package app.ads;

import android.app.Application;

import java.util.List;

/**
 * Starts loads for configured banners that are not ready. Listeners are null, so readiness is only
 * visible through isLoaded.
 */
final class BannerCacheTask implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            final Application context = AdSdkContext.getInstance().getApplication();
            // The self banner is loaded even when there are no positive items.
            if (!SelfBanner.getInstance().isLoaded())
            {
                SelfBanner.getInstance().load(context, null, null);
            }
            List<AdItem> types = AdSelector.getInstance().getPositiveItems(AdSdkContext.BANNER_POSITION);
            if (types == null || types.size() == 0)
            {
                return;
            }
            for (final AdItem typ : types)
            {
                if ("admob".equals(typ.name))
                {
                    // admob and facebook also skip a load already in progress. fbnative and
                    // annative check isLoaded only.
                    if (!AdmobBanner.getInstance().isLoaded() && !AdmobBanner.getInstance().isLoading())
                    {
                        AdmobBanner.getInstance().load(context, null, typ);
                    }
                }
                else if ("facebook".equals(typ.name))
                {
                    if (!FacebookBanner.getInstance().isLoaded() && !FacebookBanner.getInstance().isLoading())
                    {
                        FacebookBanner.getInstance().load(context, null, typ);
                    }
                }
                else if ("fbnative".equals(typ.name))
                {
                    if (!FacebookNativeBanner.getInstance().isLoaded())
                    {
                        FacebookNativeBanner.getInstance().load(context, null, typ);
                    }
                }
                else if ("annative".equals(typ.name))
                {
                    if (!AppnextNativeBanner.getInstance().isLoaded())
                    {
                        AppnextNativeBanner.getInstance().load(context, null, typ);
                    }
                }
            }
            // Reached only when the list is non-empty and no exception was thrown.
            AdFlags.cacheDone = true;
        }
        catch (Exception e)
        {
            AdLog.error("cacheBanner e", e);
        }
    }
}
