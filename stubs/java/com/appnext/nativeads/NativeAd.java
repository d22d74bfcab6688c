package com.appnext.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for Appnext's native ad: loads the test ad at once (no fill without a placement id); a
 * click on a registered view is the ad's click.
 */
public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId != null && !placementId.isEmpty()) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, "No Ads");
        }
    }

    public String getAdTitle() {
        return "Appnext test ad";
    }

    public String getAdDescription() {
        return "Placement " + placementId;
    }

    public String getCTAText() {
        return "Install";
    }

    public void downloadAndDisplayImage(ImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.GREEN));
    }

    public void registerClickableViews(View... views) {
        for (View v : views) {
            v.setOnClickListener(c -> listener.onAdClicked(this));
        }
    }
}
