/*
 * Static facade that a host app calls from its activity lifecycle and UI code to show ads, offers
 * and tasks, and to set flags that other ad classes read. onCreate runs a one-time setup the first
 * time it is called, and on every call starts a worker thread, records the activity and posts an
 * InitRunnable. onResume builds a fresh FloatManager for the resumed activity and may show a
 * switch-in interstitial, and onPause tears that FloatManager down, so onResume must run before
 * onPause. Most show methods do nothing when the SDK is disabled or no ad is available, and they
 * catch and log any exception. Static state shared across these calls includes the current
 * activity, the float manager, the switch-in flag and the exit-dialog throttle time.
 */
package com.draretro.fun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draretro.fun.model.SelfAdData;
import com.draretro.fun.utils.AdSize;

import java.util.ArrayList;
import java.util.List;

import app.ads.NetworkMonitor;
import app.ads.SessionManager;
import app.ads.AdRouter;
import app.ads.IconAdManager;
import app.ads.InterstitialManager;
import app.ads.MoreAdManager;
import app.ads.NativeAdManager;
import app.ads.OfferAdManager;
import app.ads.GiftAdManager;
import app.ads.PushAdManager;
import app.ads.AdPrefs;
import app.ads.AdConfigManager;
import app.ads.CampaignStore;
import app.ads.ThirdPartySdks;
import app.ads.CtrlRules;
import app.ads.AdLog;
import app.ads.AdFlags;
import app.ads.GeoLocator;
import app.ads.ResourceLookup;
import app.ads.SettingsReader;
import app.ads.FloatManager;
import app.ads.NativeAdData;
import app.ads.AdSdkContext;
import app.ads.VideoSdk;
import app.ads.InitRunnable;
import app.ads.WorkerRunnable;
import app.ads.UiSetupRunnable;
import app.ads.ActiveTaskListenerImpl;
import app.ads.ShowNativeRunnable;
import app.ads.HideNativeRunnable;
import app.ads.HideIconRunnable;
import app.ads.ShowIconRunnable;
import app.ads.ExitRunnable;
import app.ads.ShowBannerRunnable;
import app.ads.ShowDefaultBannerRunnable;
import app.ads.HideBannerRunnable;

public class SDKAgent
{
    /**
     * Event and page name strings offered to callers; in this class only PAGE_SWITCHIN is used, as
     * the placement for the interstitial shown on resume.
     */
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_INSTALL = "install";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_PAUSE = "pause";
    public static final String PAGE_GIFT = "gift";
    public static final String PAGE_EXIT = "exit";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_SUCCESS = "success";
    public static final String PAGE_FAIL = "fail";
    public static final String PAGE_APPOUT = "appout";
    public static final String PAGE_SWITCHIN = "switchin";
    // 不展示
    public static final int SHOW_NONE = 0;
    /**
     * Siblings of SHOW_NONE in the same display-timing set; nothing in this class reads them.
     */
    public static final int SHOW_BEFORE = 1;
    public static final int SHOW_AFTER = 2;
    /**
     * Task type passed to showOffer; TASK_ALL is what the single-argument showOffer uses.
     */
    public static final int TASK_ALL = 0;
    public static final int TASK_INSTALL = 1;
    public static final int TASK_FOLLOW = 2;
    /**
     * Guards the one-time block in onCreate; it becomes true before AdSize.init and the UI setup
     * run, so if one of those throws, the rest of that block is never retried.
     */
    private static boolean initialized = false;
    /**
     * Wall-clock millis of the last accepted showExit; starting at 0 means the first call always
     * passes the 2000 ms check.
     */
    private static long lastExitShowTime = 0;
    /**
     * Public and static, replaced by setTaskActivedListener; the last caller wins.
     */
    public static TaskActiveListener activeListener = null;
    /**
     * Updated by both onCreate and onResume, so it tracks the activity that most recently came to
     * the front; getCurrentActivity returns it.
     */
    private static Activity currentActivity;
    /**
     * Created anew on each onResume and stopped on onPause; until the first onResume it is null,
     * and onPause then throws inside its try, which skips the rest of that method.
     */
    private static FloatManager floatManager;
    /**
     * Set by the host, cleared by onCreate, and consumed by onResume, which shows at most one
     * switch-in interstitial per true value.
     */
    private static boolean switchInPending;
    
    /**
     * Only starts the video SDK; initVideo catches and logs its own failures, so this never throws
     * from there.
     */
    public static void init(Activity activity)
    {
        initVideo(activity);
    }
    
    /**
     * Returns the value it was given so the call can be used inline in an expression.
     */
    public static boolean setSwitchInPending(boolean pending)
    {
        SDKAgent.switchInPending = pending;
        return pending;
    }
    
    /**
     * These setters only write static flags; other ad classes read them, so they should be called
     * before the flags are needed, e.g. before onCreate.
     */
    public static void setUmengAppStartAnalytics(boolean in)
    {
        AdFlags.umengPushEnabled = in;
    }
    
    public static void setUmengGameAnalytics(boolean in)
    {
        AdFlags.umengGameInit = in;
    }
    
    public static void setUmengAnalytics(boolean in)
    {
        AdFlags.umengAnalytics = in;
    }
    
    public static void setFacebookAnalytics(boolean in)
    {
        AdFlags.facebookEnabled = in;
    }
    
    /**
     * Stores the id unchanged in AdSdkContext for the video or ad code to read.
     */
    public static void setUntiyZoneId(String id)
    {
        AdSdkContext.unityZoneId = id;
    }
    
    public static void setPackageName(String name)
    {
        ResourceLookup.packageName = name;
    }
    
    /**
     * The context argument is not used; if the session destroy throws, the gift manager is not
     * destroyed in that call.
     */
    public static void onDestroy(Context act)
    {
        try
        {
            SessionManager.getInstance().destroy();
            GiftAdManager.getInstance().destroy();
        }
        catch (Exception e)
        {
            AdLog.log("onDestroy error!", e);
        }
    }
    
    public static void onCreate(Activity activity)
    {
        try
        {
            if (!initialized)
            {
                // Seconds since the epoch. The stored "update_date_time" is compared in the same
                // unit, e.g. now 10000 and stored 9000 give 1000, so with an updateInterval of
                // 3600 no refresh happens.
                long now = System.currentTimeMillis() / 1000L;
                long through = now - AdPrefs.getInstance().getLong("update_date_time");
                if (through >= AdConfigManager.getInstance().updateInterval) {
                    AdSdkContext.getRuntime().refreshConfig();
                }
                // Set here, after the optional config refresh but before the remaining setup
                // steps.
                initialized = true;
                AdSize.init();
                // Posted to the UI thread, so it may run after this method has returned.
                runUiSetup(activity);
                ThirdPartySdks.onAppStart(activity);
            }
        	
        	// Runs on every onCreate, not just the first, so each new activity creation starts
        	// another worker thread.
        	startWorker();
        	currentActivity = activity;
        	// Clears any pending switch-in so that the onResume after a fresh create does not show
        	// the switch-in interstitial.
        	switchInPending = false;
        	
        	// Posting defers InitRunnable until the calling thread's looper runs it, which is
        	// after onCreate returns when called on the main thread.
        	new Handler(Looper.myLooper()).post(new InitRunnable(activity));
        	
        }
        catch (Exception e)
        {
            AdLog.log("onCreate error!", e);
        }
        finally
        {
            // Runs even when setup threw, so the last run time is always recorded.
            AdPrefs.getInstance().setLastRunTime(System.currentTimeMillis());
        }
    }
	
	/**
	 * Fire-and-forget: the thread is neither kept nor joined.
	 */
	private static void startWorker() {
		new Thread(new WorkerRunnable()).start();
	}
	
	/**
	 * UiSetupRunnable needs the main thread, so it is queued through the activity rather than run
	 * inline.
	 */
	private static void runUiSetup(Activity activity) {
		activity.runOnUiThread(new UiSetupRunnable());
	}
    
    
    
    
    /**
     * Mirrors onResume in reverse: the listener is detached before the float manager stops, and
     * the session manager is started while the app is paused.
     */
    public static void onPause(Activity activity)
    {
        try
        {
            ThirdPartySdks.onPause(activity);
            GiftAdManager.getInstance().pause();
            floatManager.setCallback(null);
            floatManager.stop();
            SessionManager.getInstance().start();
        }
        catch (Exception e)
        {
            AdLog.log("onPause error!", e);
        }
    }
    
    public static void onResume(Activity activity)
    {
        currentActivity = activity;
        try
        {
            ThirdPartySdks.onResume(activity);
            NetworkMonitor.start();
            GiftAdManager.getInstance().resume();
            // A new instance per resume binds to the activity being resumed; the previous one was
            // stopped in onPause.
            floatManager = new FloatManager(currentActivity);
            floatManager.setCallback(new ActiveTaskListenerImpl());
            floatManager.start();
            SessionManager.getInstance().stop();
            // Both the host flag and a pending switch-in are needed; clearing the pending flag
            // first means a later resume will not repeat the ad.
            if ((AdFlags.homeShowInterstitial) && (switchInPending))
            {
                switchInPending = false;
                // With no control rules the ad shows; with rules, a match for the switch-in
                // placement and page suppresses it.
                if ((AdConfigManager.getInstance().getCtrlRules() == null) || (!CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.switchInPlacement, PAGE_SWITCHIN, null))) {
                    showInterstitial(currentActivity, PAGE_SWITCHIN, null);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log("onResume error!", e);
        }
    }
    
    /**
     * Convenience overload with no listener.
     */
    public static void showInterstitialGift(Activity activity, String placement)
    {
        showInterstitialGift(activity, placement, null);
    }
    
    /**
     * When the SDK is disabled or no gift exists for the placement, nothing is shown and the
     * listener is never passed on.
     */
    public static void showInterstitialGift(Activity activity, String placement, AdListener listener)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasInterstitialGift(placement)) {
                    AdRouter.getInstance().showAd(activity, placement, listener);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log("showInterstitial error! with adListener", e);
        }
    }
    
    
    public static boolean hasInterstitialGift(String placement)
    {
        return AdRouter.getInstance().hasGift(placement);
    }
    
    public static void showInterstitial(Activity activity, String placement)
    {
        showInterstitial(activity, placement, null);
    }
    
    /**
     * Passes through the same two gates as the gift variant and then uses the manager's fallback
     * show path.
     */
    public static void showInterstitial(Activity activity, String placement, AdListener listener)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasInterstitial(placement)) {
                    InterstitialManager.getInstance().showWithFallback(activity, placement, listener);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log("showInterstitial error! with adListener", e);
        }
    }
   
    
    /**
     * Same gates as showInterstitial, but calls the manager's plain showInterstitial instead of
     * the fallback path.
     */
    public static void showSelfInterstitial(Activity activity, String placement, AdListener listener)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasInterstitial(placement)) {
                    InterstitialManager.getInstance().showInterstitial(activity, placement, listener);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log("showSelfInterstitial error! with adListener", e);
        }
    }
    
    /**
     * Adds a cascade switch and a default delay, both forwarded unchanged to showWithDefaultDelay.
     */
    public static void showInterstitial(Activity activity, boolean cascade, int defaultDelay, String placement, AdListener listener)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasInterstitial(placement)) {
                    InterstitialManager.getInstance().showWithDefaultDelay(activity, cascade, defaultDelay, placement, listener);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log("showInterstitial error! with adListener", e);
        }
    }
    
    /**
     * Also forwards a maximum delay; the manager's loadAndShowDelayed decides how the two delays
     * are used.
     */
    public static void showInterstitial(Activity activity, boolean cascade, int defaultDelay, int maxDelay, String placement, AdListener listener)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasInterstitial(placement)) {
                    InterstitialManager.getInstance().loadAndShowDelayed(activity, cascade, defaultDelay, maxDelay, placement, listener);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log("showInterstitial error! with adListener", e);
        }
    }
    
    /**
     * Interstitial mode 1 combined with blockInterstitial forces false whatever the manager holds;
     * any other combination defers to the manager.
     */
    public static boolean hasInterstitial(String placement)
    {
        if ((AdConfigManager.getInstance().interstitialMode == 1) && (AdConfigManager.getInstance().blockInterstitial)) {
            return false;
        }
        return InterstitialManager.getInstance().hasInterstitial(placement);
    }
    /**
     * Same config block as hasInterstitial, but asks whether an ad is ready rather than whether
     * one exists.
     */
    public static boolean hasSelfInterstitial(String placement)
    {
        if ((AdConfigManager.getInstance().interstitialMode == 1) && (AdConfigManager.getInstance().blockInterstitial)) {
            return false;
        }
        return InterstitialManager.getInstance().isInterstitialReady(placement);
    }
    
    /**
     * The activity argument is not used; the gift manager shows the video through the listener
     * alone.
     */
    public static void showVideo(Activity activity, AdListener listener)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasVideo()) {
                    GiftAdManager.getInstance().showVideo(listener);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log("showVideo error! with adListener", e);
        }
    }
    
    /**
     * Only called from init; exceptions are logged rather than thrown.
     */
    private static void initVideo(Activity activity)
    {
        try
        {
            VideoSdk.init(activity);
        }
        catch (Exception e)
        {
            AdLog.log("initVideo error!", e);
        }
    }
    
    public static boolean hasVideo()
    {
        return GiftAdManager.getInstance().isVideoReady();
    }
    
    /**
     * The sizes are logged before the disabled and availability checks, so they appear even when
     * nothing is shown.
     */
    public static void showNative(Activity activity, int width, int height, int marginTop, int marginLeft)
    {
        AdLog.log("video======width=" + width);
        AdLog.log("video======height=" + height);
        AdLog.log("video======x=" + marginTop);
        AdLog.log("video======y=" + marginLeft);
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasNative()) {
                    // Native views must be changed on the UI thread, so showing is queued there.
                    activity.runOnUiThread(new ShowNativeRunnable(width, height, marginTop, marginLeft));
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log( "showNative error", e);
        }
    }
    
    public static boolean hasNative()
    {
        return NativeAdManager.getInstance().isAvailable();
    }
    
    /**
     * Hiding has no disabled or availability check, so it works even after the SDK has been
     * disabled.
     */
    public static void hideNative(Activity activity)
    {
        activity.runOnUiThread(new HideNativeRunnable());
    }
    
    public static void hideIcon(Activity activity)
    {
        activity.runOnUiThread(new HideIconRunnable());
    }
    
    public static void showIcon(Activity activity, int width, int height, int marginTop, int marginLeft, IconClickListener listener)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasIcon()) {
                    activity.runOnUiThread(new ShowIconRunnable(width, height, marginTop, marginLeft, listener));
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log( "showIcon error", e);
        }
    }
    
    public static boolean hasIcon()
    {
        return IconAdManager.getInstance().hasIcon();
    }
    
    /**
     * Throttles to one exit dialog per 2000 ms. For example, a call at 10000 shows and records
     * that time; a call at 11500 (difference 1500) is ignored; a call at 12100 (difference 2100)
     * shows again.
     */
    public static void showExit(Activity activity, ExitListener listener)
    {
        if (System.currentTimeMillis() - lastExitShowTime >= 2000L)
        {
            activity.runOnUiThread(new ExitRunnable(activity, listener));
            // Recorded when the runnable is queued, not when the dialog actually appears.
            lastExitShowTime = System.currentTimeMillis();
        }
    }
    
    public static void showOffer(Context c)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasOffer()) {
                    OfferAdManager.getInstance().show(c, TASK_ALL);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log( "showOffer error", e);
        }
    }
    
    /**
     * Same as showOffer(Context), but with a caller-chosen task type such as TASK_INSTALL or
     * TASK_FOLLOW.
     */
    public static void showOffer(Context c, int taskType)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasOffer()) {
                    OfferAdManager.getInstance().show(c, taskType);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log( "showOffer error", e);
        }
    }
    
    public static boolean hasOffer()
    {
        return OfferAdManager.getInstance().isAvailable();
    }
    
    public static void showMore(Activity activity)
    {
        try
        {
            if (!AdSdkContext.isDisabled()) {
                if (hasMore()) {
                    MoreAdManager.getInstance().show(activity);
                }
            }
        }
        catch (Exception e)
        {
            AdLog.log( "showMore error", e);
        }
    }
    
    public static boolean hasMore()
    {
        return MoreAdManager.getInstance().isAvailable();
    }
    
    /**
     * Unlike the other show methods there is no availability check; only the disabled state stops
     * it.
     */
    public static void showPush(Context context)
    {
    	try {
	        if (!AdSdkContext.isDisabled()) {
	        	PushAdManager.getInstance().show(context);
	        }
	    }catch(Exception e) {
	    	AdLog.log( "showPush error", e);
	    }
    }
    
    /**
     * The position value is passed through to ShowBannerRunnable without any checks.
     */
    public static void showBanner(Activity activity, int position)
    {
        if (!AdSdkContext.isDisabled()) {
            activity.runOnUiThread(new ShowBannerRunnable(activity, position));
        }
    }
    
    public static void showBanner(Activity activity)
    {
        if (!AdSdkContext.isDisabled()) {
            activity.runOnUiThread(new ShowDefaultBannerRunnable(activity));
        }
    }
    
    /**
     * Like hideNative, hiding is not gated by the disabled state.
     */
    public static void hideBanner(Activity activity)
    {
        activity.runOnUiThread(new HideBannerRunnable(activity));
    }
    
    public static void setCoinUnit(String unit)
    {
        AdSdkContext.coinUnit = unit;
    }
    
    public static void updateGeo()
    {
        try
        {
            GeoLocator.updateGeo();
        }
        catch (Exception e)
        {
            AdLog.log("updateGeo error", e);
        }
    }
    
    public static void setDebug(boolean value)
    {
        AdLog.setEnabled(value);
    }
    
    public static String getOnlineParam(String key)
    {
        return AdConfigManager.getInstance().getParam(key);
    }
    
    /**
     * Notifies the third-party SDKs first, then kills this app's own process, so code after this
     * call does not run.
     */
    public static void exit(Context context)
    {
        ThirdPartySdks.onKillProcess(context);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public static void setTaskActivedListener(TaskActiveListener l)
    {
        activeListener = l;
    }
   
    public static void setFacebookTestId(String id)
    {
        AdFlags.facebookTestId = id;
    }
    
    public static void setLevel(int level)
    {
        AdFlags.level = level;
    }
    
    public static void setCoinCurrency(int currency)
    {
        AdFlags.coinCurrency = currency;
    }
    
    public static int getCoinCurrency()
    {
        return AdFlags.coinCurrency;
    }
    
    public static void setScreenDirection(int direction)
    {
        AdFlags.screenDirection = direction;
    }
    
   
    
    /**
     * Reports a click to the icon manager with a null argument, which is how this path differs
     * from a click on the shown icon view.
     */
    public static void iconClick()
    {
        try
        {
            IconAdManager.getInstance().adClick(null);
        }
        catch (Exception e)
        {
            AdLog.log( "iconClick error", e);
        }
    }
    
    public static void setHomeShowInterstitial(boolean home)
    {
        AdFlags.homeShowInterstitial = home;
    }
    
    public static boolean hasFollowTask()
    {
        return CampaignStore.getInstance().hasFollowTask();
    }
    
    public static boolean hasFollowTaskForFeature(String feature)
    {
        return CampaignStore.getInstance().hasFollowTaskForFeature(feature);
    }
    
    public static void clickFollowTaskForFeature(String feature, int taskId)
    {
        CampaignStore.getInstance().clickFollowTaskForFeature(feature, taskId);
    }
    
    /**
     * Delegates to CtrlRules even when the rules are null, leaving that case to CtrlRules.
     */
    public static boolean getCheckCtrl()
    {
        return CtrlRules.isCheckEnabled(AdConfigManager.getInstance().getCtrlRules());
    }
    
    public static Activity getCurrentActivity()
    {
        return currentActivity;
    }
    
    public static Application getApplication()
    {
        return AdSdkContext.getRuntime().getApplication();
    }
    
    /**
     * Returns null when control rules match the native placement and feature, or when the config
     * does not allow them. Otherwise the campaign for the feature is wrapped in a new
     * NativeAdData.
     */
    public static NativeAdData getNativeAdData(String feature)
    {
        NativeAdData nativeAdData = null;
        if ((AdConfigManager.getInstance().getCtrlRules() == null) || (!CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.nativePlacement, feature, null)))
        {
            if (AdConfigManager.getInstance().isAllowed(AdSdkContext.nativePlacement, feature))
            {
                SelfAdData selfAdData = CampaignStore.getInstance().getCampaign(AdSdkContext.nativePlacement, feature);
                nativeAdData = new NativeAdData();
                nativeAdData.setData(selfAdData, AdSdkContext.nativePlacement);
            }
        }
        else {
            AdLog.log("Ctrl is done!");
        }
        return nativeAdData;
    }
    
    /**
     * The control and allow checks use a null feature, while the campaigns are fetched by feature
     * and limit. The result is null when blocked; otherwise it holds one wrapper per campaign and
     * can be empty.
     */
    public static List<NativeAdData> getSelfNativeAdData(String feature, int limit)
    {
        List<NativeAdData> list = null;
        if ((AdConfigManager.getInstance().getCtrlRules() == null) || (!CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.selfNativePlacement, null, null)))
        {
            if (AdConfigManager.getInstance().isAllowed(AdSdkContext.selfNativePlacement, null))
            {
                List<SelfAdData> adList = CampaignStore.getInstance().getCampaigns(feature, limit);
                list = new ArrayList();
                for (SelfAdData ad : adList)
                {
                    NativeAdData adData = new NativeAdData();
                    adData.setData(ad, AdSdkContext.selfNativePlacement);
                    list.add(adData);
                }
            }
        }
        else {
            AdLog.log("Ctrl is done!");
        }
        return list;
    }
    
    /**
     * Same as getNativeAdData(feature) with a null feature.
     */
    public static NativeAdData getNativeAdData()
    {
        return getNativeAdData(null);
    }
    
    public static String getGeo()
    {
        return AdSdkContext.getRuntime().getGeo();
    }
    
    public static String getAreaCode()
    {
        return GeoLocator.getAreaCode();
    }
    
    /**
     * Runs the active-task reward through SettingsReader with the given listener, not the stored
     * activeListener.
     */
    public static void exeActiveTaskReward(TaskActiveListener l)
    {
        SettingsReader.executeActiveTask(l);
    }
    
    /**
     * Updates the flag for this run and persists it, storing 1 for enabled and 2 for disabled.
     */
    public static void setPushEnable(boolean enable)
    {
        AdFlags.pushEnable = enable;
        AdPrefs.getInstance().put("app_push_enable", enable ? 1 : 2);
    }
    
    /**
     * One-way: nothing in this class sets the flag back to true.
     */
    public static void setOfferNotShowCoins()
    {
        AdFlags.offerShowCoins = false;
    }
}
