/*
 * Warms up the banner singletons when posted to the main looper. It loads the self banner if it is
 * not loaded, then walks the positive items for the banner position and starts a load for each
 * recognised source name whose singleton is not already loaded. Every load gets a null listener,
 * so results are seen only later through isLoaded, when BannerLoader picks a banner.
 */
package app.ads;

import android.app.Application;

import java.util.List;

final class BannerCacheTask implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            final Application context = AdSdkContext.getInstance().getApplication();
            if (!SelfBanner.getInstance().isLoaded())
            {
                SelfBanner.getInstance().load(context, null, null);
            }
            // A null or empty list returns early and leaves AdFlags.cacheDone unset.
            List<AdItem> items = AdSelector.getInstance().getPositiveItems(AdSdkContext.BANNER_POSITION);
            if (items == null || items.size() == 0)
            {
                return;
            }
            for (final AdItem item : items)
            {
                if ("admob".equals(item.name))
                {
                    // AdmobBanner and FacebookBanner are also skipped while a load is in flight;
                    // the two native sources are checked only with isLoaded.
                    if (!AdmobBanner.getInstance().isLoaded() && !AdmobBanner.getInstance().isLoading())
                    {
                        AdmobBanner.getInstance().load(context, null, item);
                    }
                }
                else if ("facebook".equals(item.name))
                {
                    if (!FacebookBanner.getInstance().isLoaded() && !FacebookBanner.getInstance().isLoading())
                    {
                        FacebookBanner.getInstance().load(context, null, item);
                    }
                }
                else if ("fbnative".equals(item.name))
                {
                    if (!FacebookNativeBanner.getInstance().isLoaded())
                    {
                        FacebookNativeBanner.getInstance().load(context, null, item);
                    }
                }
                else if ("annative".equals(item.name))
                {
                    if (!AppnextNativeBanner.getInstance().isLoaded())
                    {
                        AppnextNativeBanner.getInstance().load(context, null, item);
                    }
                }
            }
            // Set once the loop has started its loads, not when they finish.
            AdFlags.cacheDone = true;
        }
        catch (Exception e)
        {
            // Any exception skips the remaining items and also leaves cacheDone unset.
            AdLog.error("cacheBanner e", e);
        }
    }
}
