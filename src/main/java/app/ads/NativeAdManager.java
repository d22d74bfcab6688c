/*
 * Places the native campaign's view over the current activity's content at a given pixel size and
 * offset, and tracks its show and click. show expects the campaign and its cached image to exist,
 * which isAvailable checks. It hides any earlier view first, so at most one is attached, and the
 * click handler uses the campaign that show stored.
 */
package app.ads;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

/**
 * The native ad: the native campaign's view at a given size and margins over the activity's
 * content; a click opens it.
 */
public class NativeAdManager implements View.OnClickListener {

    private static NativeAdManager instance = new NativeAdManager();
    private View view;
    private SelfAdData data;

    public static NativeAdManager getInstance() {
        return instance;
    }

    private SelfAdData campaign() {
        return CampaignStore.getInstance().getCampaign(AdSdkContext.nativePlacement, null);
    }

    public boolean isAvailable() {
        // A matching control rule blocks the native ad outright, as does the config refusing the
        // placement; only after both pass is the campaign looked at.
        if (CtrlRules.matches(AdConfigManager.getInstance().getCtrlRules(), AdSdkContext.nativePlacement, null, null)
                || !AdConfigManager.getInstance().canShowAd(AdSdkContext.nativePlacement, null)) {
            return false;
        }
        SelfAdData ad = campaign();
        // res is the image file that show decodes, so a campaign whose image isn't cached yet
        // counts as unavailable.
        return ad != null && ad.res != null;
    }

    public void show(int width, int height, int marginTop, int marginLeft) {
        hide();
        data = campaign();
        view = LayoutInflater.from(SDKAgent.getCurrentActivity())
                .inflate(ResourceLookup.getLayoutId(AdUnitIds.getNativeUnitId()), null);
        ((ImageView) view.findViewById(ResourceLookup.getViewId("adImageView")))
                .setImageBitmap(BitmapFactory.decodeFile(data.res));
        ((TextView) view.findViewById(ResourceLookup.getViewId("adTitleTextView"))).setText(data.title);
        ((TextView) view.findViewById(ResourceLookup.getViewId("adDescTextView"))).setText(data.desc);
        view.setOnClickListener(this);
        // Margins are in pixels inside the content frame: width 320, height 50, marginTop 100 and
        // marginLeft 0 give a 320 by 50 strip 100 pixels below the top edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.topMargin = marginTop;
        lp.leftMargin = marginLeft;
        ((ViewGroup) SDKAgent.getCurrentActivity().findViewById(android.R.id.content)).addView(view, lp);
        AdTracker.getInstance().track(null, AdSdkContext.nativePlacement, "show", data);
    }

    public void hide() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared even when the view was already detached, so a second hide does nothing.
        view = null;
    }

    @Override
    public void onClick(View v) {
        SettingsReader.handleClick(v.getContext(), data, AdSdkContext.nativePlacement);
        AdTracker.getInstance().track(null, AdSdkContext.nativePlacement, "click", data);
    }
}
