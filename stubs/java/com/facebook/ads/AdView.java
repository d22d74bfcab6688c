package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's banner view: loads at once (no fill without a
 * placement id); a click on it is the ad's click.
 */
public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.BLUE);
        setTextColor(Color.WHITE);
        setOnClickListener(v -> listener.onAdClicked(this));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId != null && !placementId.isEmpty()) {
            setText("Audience Network test banner " + placementId);
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }
}
