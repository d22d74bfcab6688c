package app.ads;

import android.content.Context;

/**
 * One interstitial source: the self ad or a network's. A network's ad reports itself loaded to
 * the config, so that the selector picks it while it is loaded.
 */
public abstract class InterstitialAd {
    protected AdItem item;
    protected InterstitialCallback callback;
    protected boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void load(Context context, AdItem adItem) {
        this.item = adItem;
    }

    public void show(Context context, InterstitialCallback callback, String page) {
        this.callback = callback;
    }

    public void close() {
    }

    /** A network's load ended: loaded, or no fill. */
    protected void onLoaded(boolean loaded) {
        ready = loaded;
        if (loaded) {
            AdConfigManager.getInstance().setCachedItem(AdSdkContext.TYPE_INTERSTITIAL, item);
        }
        if (callback != null) {
            if (loaded) {
                callback.onAdLoaded(this);
            } else {
                callback.onAdFailed();
            }
        }
    }

    protected void onShown() {
        ready = false;
        if (callback != null) {
            callback.onAdShown();
        }
    }

    protected void onClicked() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    protected void onClosed() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
