package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The rendering path that the native interstitials share: a network's native ad full screen in
 * the fb layout of the screen's orientation.
 */
abstract class NativeInterstitial extends InterstitialAd {

    private Dialog dialog;

    /** The ad's title, text and call to action. */
    abstract String[] texts();

    /** Shows the ad's images and hands its clickable views to the network. */
    abstract void bind(Context context, ImageView icon, ImageView image, View callToAction);

    @Override
    public void show(Context context, InterstitialCallback callback, String page) {
        super.show(context, callback, page);
        dialog = SelfAdDialog.fullScreen(context,
                SelfAdDialog.isLandscape(context) ? AdUnitIds.getLandscapeFbId() : AdUnitIds.getPortraitFbId());
        String[] texts = texts();
        ((TextView) dialog.findViewById(ResourceLookup.getViewId("adTitleTextView"))).setText(texts[0]);
        ((TextView) dialog.findViewById(ResourceLookup.getViewId("adDescTextView"))).setText(texts[1]);
        TextView callToAction = (TextView) dialog.findViewById(ResourceLookup.getViewId("installBtn"));
        callToAction.setText(texts[2]);
        bind(context, (ImageView) dialog.findViewById(ResourceLookup.getViewId("adIconImageView")),
                (ImageView) dialog.findViewById(ResourceLookup.getViewId("adImageView")), callToAction);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClosed();
            }
        });
        dialog.show();
        onShown();
    }

    @Override
    public void close() {
        callback = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
