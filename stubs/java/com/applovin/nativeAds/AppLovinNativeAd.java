package com.applovin.nativeAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for AppLovin's native ad: the test ad's texts; its click opens its target.
 */
public class AppLovinNativeAd {
    private final String zoneId;

    AppLovinNativeAd(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Fixed text, where AppLovin's native ad gives the served ad's title.
     */
    public String getTitle() {
        return "AppLovin test ad";
    }

    public String getDescriptionText() {
        return "Zone " + zoneId;
    }

    public String getCtaText() {
        return "Install";
    }

    public void launchClickTarget(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://applovin.test/" + zoneId))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
