/*
 * Chooses which banner singleton to show and schedules preloading. createBanner first maps the
 * requested name to its singleton. If that one is absent or not loaded, it scans the configured
 * items for the banner position and takes the first loaded source. As a last step it falls back to
 * the self banner when the config still allows an ad. preloadBanners posts BannerCacheTask so
 * these singletons can be loaded before createBanner asks for one.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

public class BannerLoader
{
    /**
     * Returns null when nothing is loaded and the self fallback is not allowed. Example: name
     * "facebook" with FacebookBanner not loaded, and items [facebook, fbnative] where only
     * FacebookNativeBanner is loaded: the facebook entry is passed over, fbnative is picked and
     * logged as data fill.
     */
    public static BannerAd createBanner(final String bannerName)
    {
        BannerAd banner = null;
        try
        {
            // The self banner is chosen by name only while AdFlags.selfBannerEnabled is set.
            // Otherwise banner stays null and the scan below runs.
            if (("self".equals(bannerName) && AdFlags.selfBannerEnabled))
            {
                banner = SelfBanner.getInstance();
            }
            else if ("admob".equals(bannerName))
            {
                banner = AdmobBanner.getInstance();
            }
            else if ("facebook".equals(bannerName))
            {
                banner = FacebookBanner.getInstance();
            }
            else if ("fbnative".equals(bannerName))
            {
                banner = FacebookNativeBanner.getInstance();
            }
            else if ("annative".equals(bannerName))
            {
                banner = AppnextNativeBanner.getInstance();
            }
            if (banner == null || !banner.isLoaded())
            {
                // The item array order decides the winner when several sources are loaded.
                if (AdConfigManager.getInstance().hasAds(AdSdkContext.BANNER_POSITION, null))
                {
                    final AdItem[] items = AdConfigManager.getInstance().getItems(AdSdkContext.BANNER_POSITION);
                    if (items != null)
                    {
                        for (AdItem item : items)
                        {
                            if ("admob".equals(item.name))
                            {
                                if (AdmobBanner.getInstance().isLoaded())
                                {
                                    banner = AdmobBanner.getInstance();
                                    AdLog.log("admob", AdSdkContext.BANNER_POSITION, "data fill");
                                    break;
                                }
                            }
                            else if ("facebook".equals(item.name))
                            {
                                if (FacebookBanner.getInstance().isLoaded())
                                {
                                    banner = FacebookBanner.getInstance();
                                    AdLog.log("facebook", AdSdkContext.BANNER_POSITION, "data fill");
                                    break;
                                }
                            }
                            else if ("fbnative".equals(item.name))
                            {
                                if (FacebookNativeBanner.getInstance().isLoaded())
                                {
                                    banner = FacebookNativeBanner.getInstance();
                                    AdLog.log("fbnative", AdSdkContext.BANNER_POSITION, "data fill");
                                    break;
                                }
                            }
                            else if ("annative".equals(item.name))
                            {
                                if (AppnextNativeBanner.getInstance().isLoaded())
                                {
                                    banner = AppnextNativeBanner.getInstance();
                                    AdLog.log("annative", AdSdkContext.BANNER_POSITION, "data fill");
                                    break;
                                }
                            }
                        }
                    }
                }
                // This self banner is returned without checking its own isLoaded; only canShowAd
                // gates it.
                if ((banner == null || !banner.isLoaded()) && AdConfigManager.getInstance().canShowAd(AdSdkContext.BANNER_POSITION, null))
                {
                    banner = SelfBanner.getInstance();
                    AdLog.log("self", AdSdkContext.BANNER_POSITION, "data fill");
                }
            }
        }
        catch (Exception e)
        {
            // The banner chosen before the exception is still returned, even if it is not loaded.
            AdLog.error("isLoadBanner e", e);
        }
        return banner;
    }

    public static void preloadBanners()
    {
        // The task runs on the main thread, because it is queued on the main looper.
        new Handler(Looper.getMainLooper()).post(new BannerCacheTask());
    }
}
