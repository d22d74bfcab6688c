package app.ads;

/**
 * Hides the native ad.
 */
public class HideNativeRunnable implements Runnable {
    @Override
    public void run() {
        NativeAdManager.getInstance().hide();
    }
}
