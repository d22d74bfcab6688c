/*
 * Caches the screen's density and pixel width, taken from the display metrics when init runs, and
 * picks the widest standard banner that fits that width in dp.
 */
package com.draretro.fun.utils;

import android.util.DisplayMetrics;

import app.ads.AdSdkContext;

/**
 * The screen's density and width, and the banner size that fits it.
 */
public class AdSize {

    public enum AdBannerSize {
        ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728
    }

    private static float density = 1f;
    private static int widthPixels;

    public static void init() {
        DisplayMetrics dm = AdSdkContext.context.getResources().getDisplayMetrics();
        density = dm.density;
        widthPixels = dm.widthPixels;
    }

    public static float getDensity() {
        return density;
    }

    public static int getWidthPixels() {
        return widthPixels;
    }

    public static AdBannerSize getAdSize() {
        // E.g. 1080 px at density 3 is 360 dp, below 468, so the 320 size is chosen; before init
        // the width is 0, which also gives the 320 size.
        float widthDp = widthPixels / density;
        if (widthDp >= 728) {
            return AdBannerSize.ADSIZE_UNIT_728;
        } else if (widthDp >= 468) {
            return AdBannerSize.ADSIZE_UNIT_468;
        }
        return AdBannerSize.ADSIZE_UNIT_320;
    }
}
