/*
 * Holds a native ad's size and margins and passes them to NativeAdManager.show when run, so the ad
 * is shown on whichever thread runs it.
 */
package app.ads;

/**
 * Shows the native ad at its size and margins.
 */
public class ShowNativeRunnable implements Runnable {
    private final int width;
    private final int height;
    private final int marginTop;
    private final int marginLeft;

    public ShowNativeRunnable(int width, int height, int marginTop, int marginLeft) {
        this.width = width;
        this.height = height;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
    }

    @Override
    public void run() {
        NativeAdManager.getInstance().show(width, height, marginTop, marginLeft);
    }
}
