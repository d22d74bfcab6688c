/*
 * Entry point for the gift ad and the rewarded video. The gift is the first gift campaign, shown
 * in a SelfAdDialog. Its callback passes show, close and click to the caller's AdListener, with an
 * AdItem built just for this show. The video methods, including pause, resume and destroy, go
 * straight to VideoSdk.
 */
package app.ads;

import com.draretro.fun.AdListener;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

/**
 * The gift ad (the gift campaign in a SelfAdDialog) and the rewarded video (VideoSdk).
 */
public class GiftAdManager {

    private static GiftAdManager instance = new GiftAdManager();

    public static GiftAdManager getInstance() {
        return instance;
    }

    private SelfAdData gift() {
        // Looked up afresh on each call, and null when no gift campaign exists.
        return CampaignStore.getInstance().getCampaign(AdSdkContext.TYPE_GIFT, null);
    }

    public boolean isGiftReady() {
        // Short-circuit order: a dialog is built only after the config allows gifts and a current
        // activity exists, and it is used just to ask canShow.
        return AdConfigManager.getInstance().canShowAd(AdSdkContext.TYPE_GIFT, null)
                && SDKAgent.getCurrentActivity() != null
                && new SelfAdDialog(SDKAgent.getCurrentActivity(), gift()).canShow();
    }

    public void showGift(final AdListener listener) {
        final SelfAdData data = gift();
        // Built fresh for each show with name "self" and type gift; it is what the listener's
        // adShown and adClosed receive.
        final AdItem item = new AdItem();
        item.name = "self";
        item.type = AdSdkContext.TYPE_GIFT;
        // Readiness is not checked again here, so callers should check isGiftReady first; data or
        // the current activity could otherwise be null.
        SelfAdDialog dialog = new SelfAdDialog(SDKAgent.getCurrentActivity(), data);
        dialog.callback = new InterstitialCallback() {
            // The gift campaign is cached before it shows, so there is no load to report.
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.adShown(item);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.adClosed(item);
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.adClicked();
                }
            }
        };
        dialog.show();
        // Tracked as shown right after dialog.show() is called, using the same campaign data.
        AdTracker.getInstance().track(null, AdSdkContext.TYPE_GIFT, "show", data);
    }

    public boolean isVideoReady() {
        return VideoSdk.isReady();
    }

    public void showVideo(AdListener listener) {
        VideoSdk.show(SDKAgent.getCurrentActivity(), listener);
    }

    public void pause() {
        VideoSdk.pause();
    }

    public void resume() {
        VideoSdk.resume();
    }

    public void destroy() {
        VideoSdk.destroy();
    }
}
