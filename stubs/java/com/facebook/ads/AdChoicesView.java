package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's AdChoices mark.
 */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
