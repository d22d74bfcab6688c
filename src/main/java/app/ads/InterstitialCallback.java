package app.ads;

/**
 * What an interstitial reports while it loads and shows.
 */
public interface InterstitialCallback {
    void onAdLoaded(InterstitialAd interstitial);

    void onAdFailed();

    void onAdShown();

    void onAdClosed();

    void onAdClicked();
}
