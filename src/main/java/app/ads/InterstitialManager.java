/*
 * Singleton that picks, shows and reports interstitial ads for named placements. Each show entry
 * point stores the placement and listener in shared fields and checks control rules; a match only
 * posts the pending action. Otherwise it takes the ad chosen through AdSelector and
 * InterstitialLoader, or falls back to a freshly loaded SelfInterstitial, and posts a show task to
 * the main thread. Show tasks call notifyShown, and InterstitialListener routes a close to stopAd,
 * notifyClosed and clearCache. Because currentAd, currentAdInfo and listener are shared, a later
 * call replaces what an earlier posted task or callback will use.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draretro.fun.AdListener;
import com.draretro.fun.model.SelfAdData;

import java.util.HashMap;
import java.util.Map;

/**
 * Central manager for interstitial ads.
 * Handles preloading, display, and lifecycle callbacks for all supported networks.
 */
public class InterstitialManager {

    private static InterstitialManager instance = new InterstitialManager();
    /**
     * Set true by loadAndShowDelayed step 1 when the priority config allows the ad, which then
     * shows at once. Step 2 reads it and clears it, and returns without showing when it was true.
     */
    private boolean preloaded;
    /**
     * Per-placement count of calls since the last allowed show, stored as Integer values; see
     * isPageBlocked.
     */
    private Map pageShowCount = new HashMap();
    /**
     * Set when showWithFallback schedules the home auto-close, cleared by notifyClosed, and read
     * by AutoCloseTask.
     */
    boolean homeShown;
    /**
     * isIntervalBlocked resets the count for this placement, so callers set it before checking the
     * cap.
     */
    private String placement;
    private Context context;
    /**
     * Read by the notify tasks when they run, not when they are posted.
     */
    AdListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A value of 0 means never shown, so the first interval check finds a huge elapsed time and
     * does not block.
     */
    long lastShownTime = 0L;
    /**
     * True from notifyShown until notifyClosed; reported by isShowing.
     */
    private boolean showing;
    private int intervalMs = -1;
    InterstitialAd currentAd;
    AdItem currentAdInfo;

    public static InterstitialManager getInstance(){
        return instance;
    }

    /** Create a callback that forwards events back to this manager. */
    final InterstitialCallback createListener(){
        return new InterstitialListener(this);
    }

    /**
     * Shows without the frequency cap. If AdSelector returns no item, nothing happens and the
     * listener gets no callback.
     */
    public void loadInterstitial(Context context, String key, AdListener listener){
        this.placement = key;
        this.context = context;
        this.listener = listener;

        if(AdConfigManager.getInstance().getCtrlRules() != null
                && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.TYPE_INTERSTITIAL, key, null)){
            postPendingAction();
            AdLog.log("Ctrl is done!");
        }else {
            this.currentAdInfo = AdSelector.getInstance().getAd(AdSdkContext.TYPE_INTERSTITIAL, key);
            if (currentAdInfo != null) {
                InterstitialCallback cb = createListener();
                this.currentAd = InterstitialLoader.getAd(currentAdInfo.name, key);
                // A missing or unready network ad is replaced by a freshly loaded self
                // interstitial only when canShowAd allows it.
                if(currentAd == null || !currentAd.isReady()) {
                    if (AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_INTERSTITIAL, key)) {
                        this.currentAdInfo = new AdItem();
                        currentAdInfo.type = AdSdkContext.TYPE_INTERSTITIAL;
                        currentAdInfo.name = "self";
                        currentAdInfo.placement = key;
                        currentAd = SelfInterstitial.create();
                        currentAd.load(AdSdkContext.getContextHolder().getAppContext(), currentAdInfo);
                    }else{
                        AdLog.log("All no fill!");
                    }
                }

                // A self interstitial is not shown as an ad unless the control rules are
                // gift-only. Instead, the campaign's click action runs directly and a show is
                // tracked; a null campaign ends the call.
                if (currentAd != null && currentAd instanceof SelfInterstitial
                        && !CtrlRules.isGiftOnly(AdConfigManager.getInstance().getCtrlRules())) {
                    AdLog.log("gift intersitital ctrl");
                    SelfAdData data = CampaignStore.getInstance().getCampaign(AdSdkContext.TYPE_INTERSTITIAL, key);
                    if(data == null){
                        return;
                    }
                    SettingsReader.handleClick(context, data, AdSdkContext.TYPE_INTERSTITIAL);
                    data.res = null;
                    AdTracker.getInstance().track(key, AdSdkContext.TYPE_INTERSTITIAL, "show", data);
                } else if (currentAd != null && currentAd.isReady()) {
                    try {
                        mainHandler.post(new ShowLoadedTask(this, context, cb, key));
                    } catch (Exception e) {
                        AdLog.log(e);
                    }
                }
            }
        }
    }

    /**
     * With a delay of 0, a step-2 call whose priority config gives no delay (-1) shows at once.
     */
    public void showWithDefaultDelay(Context context, boolean checkInterval, int startPos, String key, AdListener listener){
        loadAndShowDelayed(context, checkInterval, startPos, 0, key, listener);
    }

    /** Check if a page is being suppressed by the frequency cap. */
    public boolean isPageBlocked(String key){
        // Placement "home" is never blocked. For other placements the count starts at 1 and lets a
        // call through only when it reaches getMaxPageShows, then resets. With a max of 3: count 1
        // becomes 2 (blocked), 2 becomes 3 (blocked), and 3 is reset to 1 (allowed). A max of 1 or
        // less never blocks. Each call counts, so it should run once per show attempt.
        boolean blocked = true;
        if("home".equals(key)){
            blocked = false;
        }else{
            int count = 1;
            if(this.pageShowCount.containsKey(key)) {
                count = (Integer)this.pageShowCount.get(key);
            }
            int maxShows = AdConfigManager.getInstance().getMaxPageShows(key);
            if(maxShows > 1 && count < maxShows) {
                ++count;
                this.pageShowCount.put(key, count);
            }else{
                this.pageShowCount.put(key, 1);
                blocked = false;
            }
        }
        return blocked;
    }

    /** Check if the time interval between shows has elapsed. */
    public boolean isIntervalBlocked(){
        boolean blocked = true;
        // Recomputed on each call from the configured seconds; for example, 30 becomes 30000 ms.
        this.intervalMs = AdConfigManager.getInstance().getIntervalSeconds(AdSdkContext.TYPE_INTERSTITIAL) * 1000;
        long elapsed = System.currentTimeMillis() - this.lastShownTime;
        // A non-positive elapsed time, such as after the clock moves back, also unblocks. For
        // example, a show 10000 ms ago with a 30000 ms interval stays blocked.
        if (elapsed <= 0L || elapsed >= this.intervalMs) {
            this.pageShowCount.put(this.placement, 1);
            blocked = false;
        }
        return blocked;
    }

    /**
     * Show the self interstitial for a placement, subject to the frequency cap.
     */
    public void showInterstitial(Context context, String key, AdListener listener){
        this.placement = key;
        this.context = context;
        this.listener = listener;

        // Blocked only when both checks block, so an elapsed interval overrides the page count,
        // and isIntervalBlocked runs only after isPageBlocked blocks. A blocked call returns with
        // no callback.
        if(this.isPageBlocked(key) && this.isIntervalBlocked()) {
            // blocked by frequency cap
        } else if(AdConfigManager.getInstance().getCtrlRules() != null
                && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.TYPE_INTERSTITIAL, key, null)){
            postPendingAction();
            AdLog.log("Ctrl is done!");
        }else {
            // Always use the self interstitial here
            this.currentAdInfo = new AdItem();
            currentAdInfo.type = AdSdkContext.TYPE_INTERSTITIAL;
            currentAdInfo.name = "self";
            currentAdInfo.placement = key;
            currentAd = SelfInterstitial.create();
            // The self interstitial must be ready right after load to be shown; otherwise this
            // call shows nothing and does not retry.
            currentAd.load(AdSdkContext.getContextHolder().getAppContext(), currentAdInfo);

            InterstitialCallback cb = createListener();

            if (currentAd != null && currentAd.isReady()) {
                try {
                    mainHandler.post(new ShowFreshTask(this, context, cb, key));
                } catch (Exception e){
                    AdLog.log("showInterstitial e", e);
                }
            }
        }
    }

    public void showWithFallback(Context context, String key, AdListener listener){
        this.placement = key;
        this.context = context;
        this.listener = listener;

        if (this.isPageBlocked(key) && this.isIntervalBlocked()) {
            // blocked by frequency cap
        } else if (AdConfigManager.getInstance().getCtrlRules() != null
                && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.TYPE_INTERSTITIAL, key, null)) {
            postPendingAction();
            AdLog.log("Ctrl is done!");
        } else {
            this.currentAdInfo = AdSelector.getInstance().getAd(AdSdkContext.TYPE_INTERSTITIAL, key);
            if (currentAdInfo != null) {
                InterstitialCallback cb = createListener();
                this.currentAd = InterstitialLoader.getAd(currentAdInfo.name, key);
                if (currentAd == null || !currentAd.isReady()) {
                    if (AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_INTERSTITIAL, key)) {
                        this.currentAdInfo = new AdItem();
                        currentAdInfo.type = AdSdkContext.TYPE_INTERSTITIAL;
                        currentAdInfo.name = "self";
                        currentAdInfo.placement = key;
                        currentAd = SelfInterstitial.create();
                        currentAd.load(AdSdkContext.getContextHolder().getAppContext(), currentAdInfo);
                    } else {
                        AdLog.log("All no fill!");
                    }
                }
                // The name is rewritten from the ad's class so that logs and reports name the ad
                // actually shown, for example "self" after a fallback. An unlisted class keeps the
                // selector's name.
                if(currentAdInfo != null && currentAd != null && currentAd.isReady()) {
                    if (currentAd instanceof AdmobInterstitial) {
                        currentAdInfo.name = "admob";
                    } else if (currentAd instanceof FacebookInterstitial) {
                        currentAdInfo.name = "facebook";
                    } else if (currentAd instanceof FacebookNativeInterstitial) {
                        currentAdInfo.name = "fbnative";
                    } else if (currentAd instanceof AppLovinInterstitial) {
                        currentAdInfo.name = "applovin";
                    } else if (currentAd instanceof AppnextInterstitial) {
                        currentAdInfo.name = "appnext";
                    } else if (currentAd instanceof AnNativeInterstitial) {
                        currentAdInfo.name = "annative";
                    } else if (currentAd instanceof SelfInterstitial) {
                        currentAdInfo.name = "self";
                    } else if (currentAd instanceof AlNativeInterstitial) {
                        currentAdInfo.name = "alnative";
                    }
                    AdLog.log(currentAdInfo.name, currentAdInfo.type, "will show!");

                    try {
                        mainHandler.post(new ShowWithNameTask(this, context, cb, key));
                        // Only the first home show before the next close schedules the 8-second
                        // auto-close, since homeShown blocks a second schedule.
                        if ("home".equals(key) && !homeShown) {
                            homeShown = true;
                            mainHandler.postDelayed(new AutoCloseTask(this), 8000L);
                        }
                    } catch (Exception e) {
                        AdLog.log("showInterstitial e", e);
                    }
                }
            }
        }
    }

    /**
     * Shows an interstitial, optionally after a delay taken from the priority config.
     *
     * @param context       Android context
     * @param checkInterval whether the time interval check applies before showing
     * @param startPos      1 = pick the ad and check the priority config, 2 = apply the configured delay
     * @param delayMill     delay used when the priority config gives none
     * @param key           placement key
     * @param listener      ad event listener
     */
    public void loadAndShowDelayed(Context context, boolean checkInterval, int startPos, int delayMill, String key, AdListener listener){
        // Works as a two-call sequence, startPos 1 then 2. When the priority config allows the
        // picked ad, step 1 may show it at once and step 2 returns. When the config forbids it,
        // step 1 returns and step 2 may show the ad kept in currentAdInfo after the configured
        // delay. Without a priority config, or for another startPos, the ad already held from an
        // earlier call is the one considered, with no delay.
        this.context = context;
        this.listener = listener;
        this.placement = key;

        if(AdConfigManager.getInstance().getCtrlRules() != null
                && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.TYPE_INTERSTITIAL, key, null)){
            postPendingAction();
            AdLog.log("Ctrl is done!");
        }else {
            int waitMs = 0;
            if(AdConfigManager.getInstance().priorityConfig != null){
                // Pick the ad and check it against the priority config
                if(startPos == 1){
                    this.currentAdInfo = AdSelector.getInstance().getAd(AdSdkContext.TYPE_INTERSTITIAL, key);
                    if(currentAdInfo != null){
                        this.currentAd = InterstitialLoader.getAd(currentAdInfo.name, key);
                        if(this.currentAd == null || !this.currentAd.isReady()) {
                            AdLog.log("All no fill!");
                            // The self fallback load is wrapped, so a failure leaves the unready
                            // network ad, or null, in place.
                            if (AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_INTERSTITIAL, key)) {
                                this.currentAdInfo = new AdItem();
                                currentAdInfo.type = AdSdkContext.TYPE_INTERSTITIAL;
                                currentAdInfo.name = "self";
                                currentAdInfo.placement = key;
                                try {
                                    currentAd = SelfInterstitial.create();
                                    currentAd.load(AdSdkContext.getContextHolder().getAppContext(), currentAdInfo);
                                } catch (Exception e) {
                                    AdLog.log("load self error", e);
                                }
                            }
                        }
                        if(currentAd != null && currentAdInfo != null) {
                            if (currentAd instanceof AdmobInterstitial) {
                                currentAdInfo.name = "admob";
                            } else if (currentAd instanceof FacebookInterstitial) {
                                currentAdInfo.name = "facebook";
                            } else if (currentAd instanceof FacebookNativeInterstitial) {
                                currentAdInfo.name = "fbnative";
                            } else if (currentAd instanceof AppLovinInterstitial) {
                                currentAdInfo.name = "applovin";
                            } else if (currentAd instanceof AppnextInterstitial) {
                                currentAdInfo.name = "appnext";
                            } else if (currentAd instanceof AnNativeInterstitial) {
                                currentAdInfo.name = "annative";
                            } else if (currentAd instanceof SelfInterstitial) {
                                currentAdInfo.name = "self";
                            } else if (currentAd instanceof AlNativeInterstitial) {
                                currentAdInfo.name = "alnative";
                            }
                        }
                        // currentAdInfo is non-null here, coming either from the selector or from
                        // the self fallback item.
                        boolean allowed = AdConfigManager.getInstance().priorityConfig.isAllowed(currentAdInfo.name);
                        if(!allowed){
                            this.preloaded = false;
                            return;
                        }else{
                            this.preloaded = true;
                        }
                    }
                }else if(startPos == 2 && currentAdInfo != null){
                    // Use the configured show delay for the picked ad
                    if(this.preloaded){
                        this.preloaded = false;
                        return;
                    }
                    this.preloaded = false;
                    // A value of -1 means no configured delay and falls back to delayMill; a
                    // configured 2000, for example, posts the show 2000 ms later.
                    waitMs = AdConfigManager.getInstance().priorityConfig.getDelay(currentAdInfo.name);
                    if(waitMs == -1){
                        waitMs = delayMill;
                    }
                }
            }
            // isPageBlocked is evaluated first and counts on every call, even when checkInterval
            // is false. The interval is checked only when the page is blocked and checkInterval is
            // true.
            if(!this.isPageBlocked(key) || !checkInterval || !this.isIntervalBlocked()) {
                AdLog.log("interstitial page=" + key + ",delayMill=" + delayMill + ",delayTime=" + waitMs + ",startpos=" + startPos);
                // Nothing is shown, and no callback is sent, unless the held ad is ready at this
                // moment.
                if(currentAdInfo != null && currentAd != null && currentAd.isReady()){
                    AdLog.log(currentAdInfo.name, currentAdInfo.type, "will show!");
                    if(waitMs > 0){
                        mainHandler.postDelayed(new ShowDelayedTask(this, context, key), waitMs);
                    } else {
                        mainHandler.post(new ShowImmediateTask(this, context, key));
                    }
                }
            }
        }
    }

    /** Check if an interstitial ad is loaded and ready to display. */
    public boolean hasInterstitial(String key){
        // Stays false whenever interstitialMode is 1 and blockInterstitial is true, and also on
        // any exception.
        boolean ready = false;
        try {
            if (AdConfigManager.getInstance().interstitialMode != 1 || !AdConfigManager.getInstance().blockInterstitial) {
                if(AdConfigManager.getInstance().getCtrlRules() != null
                        && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.TYPE_INTERSTITIAL, key, null)){
                    ready = false;
                    AdLog.log("interstitial Ctrl is done!");
                }else {
                    ready = InterstitialLoader.isReady(key);
                }
            }
        } catch (Exception e){
            AdLog.log("hasInterstitial e", e);
        }

        return ready;
    }

    /** Check whether the self interstitial is ready for a placement. */
    public boolean isInterstitialReady(String key){
        boolean ready = false;
        try {
            if (AdConfigManager.getInstance().interstitialMode != 1 || !AdConfigManager.getInstance().blockInterstitial) {
                if(AdConfigManager.getInstance().getCtrlRules() != null
                        && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.TYPE_INTERSTITIAL, key, null)){
                    ready = false;
                    AdLog.log("interstitial Ctrl is done!");
                }else if(AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_INTERSTITIAL, key)){
                    ready = SelfInterstitial.create().isReady();
                }
            }
        } catch (Exception e){
            AdLog.log("hasInterstitial e", e);
        }
        return ready;
    }

    public void clearCache(){
        InterstitialLoader.clearAll();
    }

    public void stopAd(){
        // The ad is closed but the reference is kept, so currentAd still points at it afterward.
        if(currentAd != null) {
            currentAd.close();
        }
    }

    final void postPendingAction() {
        mainHandler.post(new PendingActionTask(this));
    }

    /** Dispatch load-completed notification on the main thread. */
    void notifyLoaded(AdItem adItem) {
        mainHandler.post(new ShowLoadedNotifyTask(this, adItem));
    }

    /** Dispatch click notification on the main thread. */
    final void notifyClicked() {
        mainHandler.post(new ClickNotifyTask(this));
    }

    /** Dispatch shown notification on the main thread. */
    void notifyShown(AdItem adItem) {
        // showing is set before posting, so isShowing is already true before the listener hears of
        // the show.
        showing = true;
        mainHandler.post(new ShownNotifyTask(this, adItem));
    }

    /** Dispatch closed notification on the main thread. */
    void notifyClosed(AdItem adItem) {
        // Clearing homeShown synchronously is what makes a pending AutoCloseTask skip.
        showing = false;
        homeShown = false;
        mainHandler.post(new ClosedNotifyTask(this, adItem));
    }

    public boolean isShowing() {
        return showing;
    }
}
