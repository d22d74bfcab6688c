package app.ads;

/**
 * Hides the icon ad.
 */
public class HideIconRunnable implements Runnable {
    @Override
    public void run() {
        IconAdManager.getInstance().hide();
    }
}
