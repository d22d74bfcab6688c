package com.applovin.nativeAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppLovin's native ad service: loads count test ads at once (no fill without a zone
 * id).
 */
public class AppLovinNativeAdService {

    public interface LoadListener {
        void onNativeAdsLoaded(List<AppLovinNativeAd> ads);

        void onNativeAdsFailedToLoad(int errorCode);
    }

    public void loadNativeAds(String zoneId, int count, LoadListener listener) {
        if (zoneId == null || zoneId.isEmpty()) {
            listener.onNativeAdsFailedToLoad(204);
            return;
        }
        List<AppLovinNativeAd> ads = new ArrayList<AppLovinNativeAd>();
        for (int i = 0; i < count; i++) {
            ads.add(new AppLovinNativeAd(zoneId));
        }
        listener.onNativeAdsLoaded(ads);
    }
}
