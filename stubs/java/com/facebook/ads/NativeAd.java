package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's native ad: the test ad's texts and icon; a click on a
 * registered view is the ad's click.
 */
public class NativeAd implements Ad {

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Context context;
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getAdTitle() {
        return "Audience Network test ad";
    }

    public String getAdSubtitle() {
        return "Placement " + placementId;
    }

    public String getAdBody() {
        return "A native test ad";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image("fb://icon/" + placementId);
    }

    public Image getAdCoverImage() {
        return new Image("fb://cover/" + placementId);
    }

    /**
     * Ignores the image: the view always gets a plain blue drawable, where the SDK downloads the
     * image at its url.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
    }

    /**
     * The view argument is unused here; only the listed views take clicks.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(c -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
    }
}
