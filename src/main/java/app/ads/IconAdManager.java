/*
 * Shows a self-promotion icon in an overlay container placed over the current activity's content
 * view, and keeps rebinding it to a fresh campaign on a timer. show first asks hasIcon, which
 * applies control rules and canShowAd. When the view is not ready, hasIcon calls cacheIcon to
 * fetch a campaign from CampaignStore and bind it. show then rebuilds the overlay, tracks a show
 * and starts the timer, whose task calls cacheIcon again on the main thread. hide detaches the
 * overlay and stops the timer, and adClick turns a click into a dialog or a direct click action
 * depending on the control rules.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draretro.fun.IconClickListener;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

import java.util.Timer;

/**
 * Manages the self-promotion icon ad and its refresh timer.
 */
public class IconAdManager {

    private static IconAdManager instance = new IconAdManager();
    /**
     * Created lazily in cacheIcon with the current activity and reused for later shows.
     */
    private SelfAdIconView iconView;
    private SelfAdData adData;
    private Timer refreshTimer;
    /**
     * Replaced in startRefresh by the configured seconds times 1000 before the timer is scheduled.
     */
    private int refreshIntervalMs = 5000;
    /**
     * True between show and hide; while it is true, each rebind in cacheIcon is tracked as another
     * show.
     */
    private boolean visible;

    public static IconAdManager getInstance() {
        return instance;
    }

    /**
     * Show the icon ad in a full-size container over the current activity's content.
     */
    public void show(int parentWidth, int parentHeight, int xPos, int yPos, IconClickListener listener) {
        try {
            AdLog.log("self", AdSdkContext.TYPE_SELF, "show start");
            if (this.hasIcon()) {
                this.visible = true;
                AdLog.log("self", AdSdkContext.TYPE_SELF, "showIcon");
                // Detaching any earlier overlay first keeps repeated show calls from stacking
                // containers, and lets the same icon view be added to a new parent.
                this.removeIconView();
                // A null current activity throws here, and the catch below logs it, so nothing is
                // shown.
                ViewGroup contentView = (ViewGroup) SDKAgent.getCurrentActivity().findViewById(android.R.id.content);
                RelativeLayout container = new RelativeLayout(SDKAgent.getCurrentActivity());
                ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                contentView.addView(container, containerParams);
                container.addView(this.iconView);
                this.iconView.show(parentWidth, parentHeight, xPos, yPos, listener);
                AdTracker.getInstance().track(null, AdSdkContext.TYPE_SELF, "show", this.adData);
                // Does nothing if a timer already exists, so repeated shows keep the first
                // schedule.
                this.startRefresh();
            }
            AdLog.log("self", AdSdkContext.TYPE_SELF, "show end");
        } catch (Exception e) {
            AdLog.log("showIcon e", e);
        }
    }

    /**
     * Hide and remove the icon.
     */
    public void hide() {
        this.removeIconView();
        this.visible = false;
        this.cancelRefresh();
    }

    /**
     * The icon's parent is the overlay container. The container is removed from its own parent
     * first, then the icon from the container, because a view that still has a parent cannot be
     * added to another one on the next show.
     */
    private void removeIconView() {
        if (this.iconView == null || this.iconView.getParent() == null) {
            return;
        }
        ViewGroup parentHolder = (ViewGroup) this.iconView.getParent();
        if (parentHolder != null && parentHolder.getParent() != null) {
            ViewGroup grandParent = (ViewGroup) parentHolder.getParent();
            grandParent.removeView(parentHolder);
        }
        if (parentHolder != null) {
            parentHolder.removeView(this.iconView);
        }
    }

    /**
     * Check whether an ad is ready to show.
     * Will preload if not yet loaded.
     */
    public boolean hasIcon() {
        try {
            AdLog.log("self", AdSdkContext.TYPE_SELF, "hasIcon start");
            // A matching control rule reports no icon without binding anything.
            if (AdConfigManager.getInstance().getCtrlRules() != null
                    && CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(),
                            AdSdkContext.TYPE_SELF, null, null)) {
                AdLog.log("self", AdSdkContext.TYPE_SELF, "Ctrl is done!");
                return false;
            } else if (AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_SELF, null)) {
                // When the view is not ready, this binds a campaign and falls through to the final
                // readiness check, so a bind that makes the view ready lets the same call return
                // true.
                if (this.iconView == null || !this.iconView.isReady()) {
                    AdLog.log("self", AdSdkContext.TYPE_SELF, "not show");
                    cacheIcon();
                } else {
                    AdLog.log("self", AdSdkContext.TYPE_SELF, "can show");
                    return true;
                }
            } else {
                AdLog.log("self", AdSdkContext.TYPE_SELF, "canShowSelfAd");
                return false;
            }
        } catch (Exception e) {
            AdLog.log("hasIcon error", e);
        }
        AdLog.log("self", AdSdkContext.TYPE_SELF, "hasIcon end");
        return this.iconView != null && this.iconView.isReady();
    }

    /**
     * Bind the cached self ad to the icon view, and record a show while the icon is on screen.
     */
    public void cacheIcon() {
        try {
            // When canShowAd is false, nothing is rebound and adData keeps the previous campaign.
            if (AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_SELF, null)) {
                AdLog.log("self", AdSdkContext.TYPE_SELF, "cache start");
                this.adData = CampaignStore.getInstance().getCampaign(AdSdkContext.TYPE_SELF, null);
                if (this.iconView == null) {
                    AdLog.log("self", AdSdkContext.TYPE_SELF, "adIcon == null");
                    this.iconView = new SelfAdIconView(SDKAgent.getCurrentActivity());
                }
                this.iconView.bind(this.adData);
                // Track impression
                if (this.visible) {
                    AdTracker.getInstance().track(null, AdSdkContext.TYPE_SELF, "show", adData);
                }
                AdLog.log("self", AdSdkContext.TYPE_SELF, "cache end");
            }
        } catch (Exception e) {
            AdLog.log("cache Icon error", e);
        }
    }

    /**
     * Handle an icon ad click.
     */
    public void adClick(SelfAdData data) {
        // With no data passed and none in the store, the click is dropped without logging or
        // tracking.
        try {
            SelfAdData clickData = data;
            // Fall back to cached data if not provided
            if (clickData == null) {
                clickData = CampaignStore.getInstance().getCampaign(AdSdkContext.TYPE_SELF, null);
                if (clickData == null) {
                    return;
                }
            }
            AdLog.log("self", AdSdkContext.TYPE_SELF, "clicked");

            // In dialog style the click opens a dialog instead of running the click action.
            if (CtrlRules.isDialogStyle(AdConfigManager.getInstance().getCtrlRules())) {
                // Present as a dialog
                if (clickData != null && SDKAgent.getCurrentActivity() != null
                        && !SDKAgent.getCurrentActivity().isFinishing()) {
                    // In dialog style, only a dialog that can show is counted, and it is tracked
                    // as an interstitial show rather than as a click.
                    SelfAdDialog dialog = new SelfAdDialog(SDKAgent.getCurrentActivity(), clickData);
                    if (dialog.canShow()) {
                        dialog.show();
                        // Track interstitial show
                        AdTracker.getInstance().track(null, AdSdkContext.TYPE_INTERSTITIAL, "show", clickData);
                    }
                }
            } else if (clickData != null && SDKAgent.getCurrentActivity() != null) {
                // Act on the clicked ad
                SettingsReader.handleClick(SDKAgent.getCurrentActivity(), clickData, AdSdkContext.TYPE_SELF);
                // Track click
                AdTracker.getInstance().track(null, AdSdkContext.TYPE_SELF, "click", clickData);
            }
        } catch (Exception e) {
            AdLog.log("IconManager adClick e", e);
        }
    }

    /**
     * Nulling the field lets the next startRefresh create a fresh Timer, since a cancelled Timer
     * cannot take new tasks.
     */
    private void cancelRefresh() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    /**
     * The first run comes one interval after the start. A configured interval of 0 makes
     * scheduleAtFixedRate throw, and show's catch logs it. The task binds on the main thread.
     */
    private void startRefresh() {
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            // Seconds are multiplied as an int: for example, 30 gives 30000 ms for both the first
            // delay and the period. A negative value also makes scheduling throw, and because the
            // Timer is already assigned by then, later calls skip scheduling until hide cancels
            // it.
            this.refreshIntervalMs = AdConfigManager.getInstance().getIntervalSeconds(AdSdkContext.TYPE_SELF) * 1000;
            this.refreshTimer.scheduleAtFixedRate(new IconRefreshTask(this), this.refreshIntervalMs, this.refreshIntervalMs);
        }
    }
}
