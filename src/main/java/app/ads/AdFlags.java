package app.ads;

import android.content.Context;

import java.io.File;

/**
 * Switches shared across the SDK: set by the config, by SDKAgent's setters and by start-up.
 */
public class AdFlags {
    /** The config's global switch ("ad"). */
    public static boolean adEnabled = true;
    /** The config's "self_banner" switch. */
    public static boolean selfBannerEnabled = true;
    /** Set once a config has been applied. */
    public static boolean configReady;
    /** Set once the banners were preloaded. */
    public static boolean cacheDone;

    public static boolean umengAnalytics;
    public static boolean umengGameInit;
    public static boolean umengPushEnabled;
    public static boolean facebookEnabled;
    public static String facebookTestId;

    public static boolean homeShowInterstitial;
    public static boolean pushEnable = true;
    /** The offer wall shows each offer's coins unless SDKAgent.setOfferNotShowCoins was called. */
    public static boolean offerShowCoins = true;
    public static int level;
    public static int coinCurrency;
    /** A Configuration.ORIENTATION_* value; 0 follows the activity. */
    public static int screenDirection;

    /** The file in the app's cache dir that holds the download of url. */
    public static String getFileName(Context context, String url) {
        return new File(context.getCacheDir(), url.replaceAll("[^A-Za-z0-9.]", "_")).getPath();
    }
}
