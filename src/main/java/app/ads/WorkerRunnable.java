package app.ads;

/**
 * Waits, at most 20 s, for the config, then preloads the banners.
 */
public class WorkerRunnable implements Runnable {
    @Override
    public void run() {
        try {
            for (int i = 0; i < 40 && !AdFlags.configReady; i++) {
                Thread.sleep(500);
            }
            BannerLoader.preloadBanners();
        } catch (InterruptedException e) {
            AdLog.log("worker e", e);
        }
    }
}
