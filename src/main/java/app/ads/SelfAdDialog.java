/*
 * Shows one campaign as a full-screen dialog and reports shown, clicked and closed to an optional
 * InterstitialCallback. The caller sets callback and page before show; show picks a layout from
 * the screen's and the image's orientation, fills it, and wires the install button to open the
 * campaign and the dialog's dismissal to onAdClosed. The close button and a click both dismiss the
 * dialog, so each ends in onDismiss, while dismiss() drops the callback first so closing from code
 * reports nothing.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretro.fun.model.SelfAdData;

/**
 * A campaign full screen: its image, icon, title and text, an install and a close button. The layout
 * follows the screen's orientation (SDKAgent.setScreenDirection, else the activity's) and the
 * image's.
 */
public class SelfAdDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private final Context context;
    private final SelfAdData data;
    private Dialog dialog;
    InterstitialCallback callback;
    String page;
    String type;

    public SelfAdDialog(Context context, SelfAdData data) {
        this.context = context;
        this.data = data;
        // type is the campaign's own type, used as the placement name when a click opens and
        // tracks it.
        this.type = data == null ? null : data.type;
    }

    /** The campaign is there and its image is cached. */
    public boolean canShow() {
        return data != null && data.res != null;
    }

    static String orDefault(String id, String defaultId) {
        return id != null ? id : defaultId;
    }

    static boolean isLandscape(Context context) {
        // A non-zero AdFlags.screenDirection overrides the current configuration; either value
        // counts as landscape only when it equals ORIENTATION_LANDSCAPE.
        int direction = AdFlags.screenDirection != 0 ? AdFlags.screenDirection
                : context.getResources().getConfiguration().orientation;
        return direction == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The image in the file is wider than high. */
    static boolean isWide(String file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding bounds only reads the size without allocating a bitmap; a square image, or a
        // file that yields equal width and height, counts as not wide.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bounds);
        return bounds.outWidth > bounds.outHeight;
    }

    private String layoutName() {
        // Screen orientation picks landscape or portrait and image shape picks large or portrait,
        // each falling back to the default id when AdUnitIds returns null; a 1200x628 image on a
        // portrait screen uses the portrait large layout.
        boolean wideImage = isWide(data.res);
        if (isLandscape(context)) {
            return wideImage ? orDefault(AdUnitIds.getLandscapeLargeId(), AdUnitIds.getLandscapeLargeDefaultId())
                    : orDefault(AdUnitIds.getLandscapePortraitId(), AdUnitIds.getLandscapePortraitDefaultId());
        }
        return wideImage ? orDefault(AdUnitIds.getPortraitLargeId(), AdUnitIds.getPortraitLargeDefaultId())
                : orDefault(AdUnitIds.getPortraitPortraitId(), AdUnitIds.getPortraitPortraitDefaultId());
    }

    /** A full-screen dialog of the layout, its close button wired to dismiss it. */
    static Dialog fullScreen(Context context, String layout) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View root = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(layout), null);
        dialog.setContentView(root);
        // The close button only dismisses; reporting the close is left to the dismiss listener the
        // caller sets.
        root.findViewById(ResourceLookup.getViewId("closeBtn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void show() {
        dialog = fullScreen(context, layoutName());
        ((ImageView) dialog.findViewById(ResourceLookup.getViewId("adImageView")))
                .setImageBitmap(BitmapFactory.decodeFile(data.res));
        ((ImageView) dialog.findViewById(ResourceLookup.getViewId("adIconImageView")))
                .setImageBitmap(BitmapFactory.decodeFile(CampaignStore.cachedFile(data.icon)));
        ((TextView) dialog.findViewById(ResourceLookup.getViewId("adTitleTextView"))).setText(data.title);
        ((TextView) dialog.findViewById(ResourceLookup.getViewId("adDescTextView"))).setText(data.desc);
        dialog.findViewById(ResourceLookup.getViewId("installBtn")).setOnClickListener(this);
        dialog.setOnDismissListener(this);
        dialog.show();
        // callback is optional, so a dialog shown without one reports nothing.
        if (callback != null) {
            callback.onAdShown();
        }
    }

    /** Closes it without telling the callback. */
    void dismiss() {
        // Clearing the callback before dismissing means onDismiss finds it null and onAdClosed is
        // not sent.
        callback = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        SettingsReader.handleClick(context, data, type);
        AdTracker.getInstance().track(page, type, "click", data);
        if (callback != null) {
            callback.onAdClicked();
        }
        // Dismissing after the click triggers onDismiss, so a click reports onAdClicked and then
        // onAdClosed.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
