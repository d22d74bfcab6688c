/*
 * Builds and shows the exit dialog. run picks the exit campaign only when the config allows an
 * exit ad, and chooses a layout from the screen orientation and image shape. It then fills in the
 * image and title and tracks a show. onClick handles every registered view: the ad image opens the
 * campaign and leaves the dialog open, while exit or cancel closes it and tells the listener.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretro.fun.ExitListener;
import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

/**
 * The exit dialog: the exit campaign in the layout of the screen's and image's orientation (a
 * click on it opens it), or the no-ad layout; exit and cancel buttons answer the listener.
 */
public class ExitRunnable implements Runnable, View.OnClickListener {

    private final Activity activity;
    private final ExitListener listener;
    private Dialog dialog;
    /**
     * Remains null when exit ads are not allowed or there is no exit campaign, which leads to the
     * no-ad layout.
     */
    private SelfAdData data;

    public ExitRunnable(Activity activity, ExitListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private String layoutName() {
        // A campaign whose image file is not cached yet (res null) also gets the no-ad layout.
        if (data == null || data.res == null) {
            return AdUnitIds.getExitNoAdId();
        }
        // Four ad layouts: for example, a landscape screen with a wide image uses the
        // landscape-landscape layout, and a portrait screen with a tall image uses the
        // portrait-portrait one.
        boolean wideImage = SelfAdDialog.isWide(data.res);
        if (SelfAdDialog.isLandscape(activity)) {
            return wideImage ? AdUnitIds.getExitLandscapeLandscapeId() : AdUnitIds.getExitLandscapePortraitId();
        }
        return wideImage ? AdUnitIds.getExitPortraitLandscapeId() : AdUnitIds.getExitPortraitPortraitId();
    }

    @Override
    public void run() {
        if (AdConfigManager.getInstance().canShowAd("exit", null)) {
            data = CampaignStore.getInstance().getCampaign("exit", null);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceLookup.getLayoutId(layoutName()));
        // Uses the same test as layoutName, so the ad views are looked up only when an ad layout
        // was chosen.
        if (data != null && data.res != null) {
            ImageView image = (ImageView) dialog.findViewById(ResourceLookup.getViewId("adImageView"));
            image.setImageBitmap(BitmapFactory.decodeFile(data.res));
            image.setOnClickListener(this);
            ((TextView) dialog.findViewById(ResourceLookup.getViewId("adTitleTextView"))).setText(data.title);
            AdTracker.getInstance().track(SDKAgent.PAGE_EXIT, "exit", "show", data);
        }
        // Every layout, including the no-ad one, must contain exitBtn and cancelBtn, or these
        // lookups return null.
        dialog.findViewById(ResourceLookup.getViewId("exitBtn")).setOnClickListener(this);
        dialog.findViewById(ResourceLookup.getViewId("cancelBtn")).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Returns early, so an ad click keeps the dialog open and does not notify the listener.
        if (v.getId() == ResourceLookup.getViewId("adImageView")) {
            SettingsReader.handleClick(activity, data, "exit");
            AdTracker.getInstance().track(SDKAgent.PAGE_EXIT, "exit", "click", data);
            return;
        }
        // Dismissed before the listener check, so the dialog closes even when there is no
        // listener.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == ResourceLookup.getViewId("exitBtn")) {
            // Any other clicked view, which can only be cancelBtn, counts as cancel below.
            listener.onExit();
        } else {
            listener.onCancel();
        }
    }
}
