package app.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * The interstitials of the networks the config weighs, each created and loaded on first ask and
 * kept until one is shown and closed (clearAll).
 */
public class InterstitialLoader {

    private static final Map<String, InterstitialAd> ads = new HashMap<String, InterstitialAd>();

    private static InterstitialAd create(String name) {
        if ("admob".equals(name)) {
            return new AdmobInterstitial();
        } else if ("facebook".equals(name)) {
            return new FacebookInterstitial();
        } else if ("fbnative".equals(name)) {
            return new FacebookNativeInterstitial();
        } else if ("applovin".equals(name)) {
            return new AppLovinInterstitial();
        } else if ("appnext".equals(name)) {
            return new AppnextInterstitial();
        } else if ("annative".equals(name)) {
            return new AnNativeInterstitial();
        } else if ("alnative".equals(name)) {
            return new AlNativeInterstitial();
        }
        return null;
    }

    /** The ad of that network (the page's campaign for "self"), or null for an unknown name. */
    public static synchronized InterstitialAd getAd(String name, String page) {
        if ("self".equals(name)) {
            AdItem self = new AdItem();
            self.name = name;
            self.type = AdSdkContext.TYPE_INTERSTITIAL;
            self.placement = page;
            InterstitialAd ad = SelfInterstitial.create();
            ad.load(AdSdkContext.context, self);
            return ad;
        }
        InterstitialAd ad = ads.get(name);
        if (ad == null) {
            ad = create(name);
            if (ad == null) {
                return null;
            }
            ads.put(name, ad);
            AdItem[] items = AdConfigManager.getInstance().getItems(AdSdkContext.TYPE_INTERSTITIAL);
            for (int i = 0; items != null && i < items.length; i++) {
                if (name.equals(items[i].name)) {
                    ad.load(AdSdkContext.context, items[i]);
                }
            }
        }
        return ad;
    }

    /**
     * The network that the selector picks for the page (by weight, or the one that loaded) has its
     * ad loaded, or else the page's self ad is ready.
     */
    public static boolean isReady(String page) {
        AdItem item = AdSelector.getInstance().selectAd(AdSdkContext.TYPE_INTERSTITIAL, page);
        InterstitialAd ad = item == null ? null : getAd(item.name, page);
        return ad != null && ad.isReady() || (AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_INTERSTITIAL, page)
                && getAd("self", page).isReady());
    }

    public static synchronized void clearAll() {
        ads.clear();
        AdConfigManager.getInstance().setCachedItem(AdSdkContext.TYPE_INTERSTITIAL, null);
    }
}
