package app.ads;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * The SDK's start: the manifest names this Application, and a game's own Application extends it.
 * It applies the config cached from the last response, and refreshes it from the ad server.
 */
public class AdSdkContext extends Application {

    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_SELF = "icon";
    public static final String TYPE_GIFT = "gift";
    public static final String BANNER_POSITION = "banner";
    public static final String LOG_CATEGORY = "interstitial";
    public static final String LOG_CLICK = "click";

    public static Context context;
    public static String unityZoneId;
    public static String coinUnit;
    public static String nativePlacement = "native";
    public static String selfNativePlacement = "selfnative";
    public static String switchInPlacement = TYPE_INTERSTITIAL;

    private static AdSdkContext instance;
    private static ImageCache imageCache;

    public String pubId;
    public String version;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        ThirdPartySdks.initSdks(this);
        String cfg = AdPrefs.getInstance().getCfg();
        if (cfg != null) {
            // Applying the cached config is not a refresh, so the refresh time stays as it was.
            long updated = AdPrefs.getInstance().getLong("update_date_time");
            new ConfigCallback(this).onSuccess(new AdResponse(cfg.getBytes()));
            AdPrefs.getInstance().putLong("update_date_time", updated);
        }
    }

    public static AdSdkContext getInstance() {
        return instance;
    }

    public static AdSdkContext getRuntime() {
        return instance;
    }

    public static AdSdkContext getContextHolder() {
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    public Context getAppContext() {
        return this;
    }

    public static Locale getLocaleSettings() {
        return Locale.getDefault();
    }

    public static boolean isDisabled() {
        return !AdFlags.adEnabled;
    }

    public static synchronized ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    public String getGeo() {
        return GeoLocator.getGeo();
    }

    /**
     * Requests the config from the ad server named by the AD_SERVER meta-data; ConfigCallback
     * applies and stores a good response.
     */
    public void refreshConfig() {
        String url = SettingsReader.getString("AD_SERVER") + "config?pkg=" + getPackageName()
                + "&geo=" + getGeo() + "&lang=" + getLocaleSettings().getLanguage();
        new AdRequest(url).send(new ConfigCallback(this));
    }
}
