/*
 * Tests the SDK's on-screen ads against the stub server's campaigns: banners (the weighted
 * network, the fallback order, the SDK's own banner and the fbnative one), the icon, native ads
 * and the exit dialog. Each test calls SDKAgent on the base class's activity and takes the newest
 * view added to the activity's content frame. It then checks that view's layout, texts and click
 * target. Clicks are checked through the Intent that Robolectric records as the next started
 * activity, and reports through tracked().
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretro.fun.SDKAgent;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ViewAdsTest extends SdkTestBase {

    private ViewGroup content() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private View last() {
        // The ad shown last is the content frame's last child; with no children the index is -1
        // and ViewGroup gives null.
        return content().getChildAt(content().getChildCount() - 1);
    }

    private String opened() {
        // Each call takes that Intent off Robolectric's queue, and throws NullPointerException if
        // nothing was started since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    /** Waits for the banners that the start-up worker preloads. */
    private void awaitPreload() throws Exception {
        // The preload runs off the main thread, so this polls up to 100 times with 50 ms waits,
        // about 5 seconds, and idles to run what it posts back.
        for (int i = 0; i < 100 && !AdFlags.cacheDone; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(AdFlags.cacheDone);
    }

    @Test
    public void bannerShowsTheWeightedNetworkThenHides() throws Exception {
        awaitPreload();
        SDKAgent.showBanner(activity, Gravity.TOP);
        View banner = last();
        assertTrue(banner instanceof AdView);
        assertEquals("AdMob test banner banner-1", ((TextView) banner).getText().toString());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        SDKAgent.hideBanner(activity);
        assertNull(banner.getParent());
    }

    @Test
    public void bannerFallsBackInConfigOrderThenToSelf() throws Exception {
        // The facebook item has an empty id and comes first, so createBanner("facebook") must give
        // the next item in config order, admob.
        setPosition("banner", "items", new JSONArray().put(item("facebook", "")).put(item("admob", "banner-1")));
        BannerLoader.preloadBanners();
        idle();
        assertSame(AdmobBanner.getInstance(), BannerLoader.createBanner("facebook"));

        // With no items no network can fill, so showBanner falls to the SDK's own campaign banner.
        setPosition("banner", "items", new JSONArray());
        BannerLoader.preloadBanners();
        idle();
        SDKAgent.showBanner(activity);
        View banner = last();
        assertEquals("Farm Days", ((TextView) banner.findViewById(ResourceLookup.getViewId("adTitleTextView"))).getText().toString());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("a strip of the layout's 50 dp", dp(50), banner.getLayoutParams().height);
        banner.performClick();
        assertEquals("market://details?id=com.example.farm", opened());
        // The first tracked() only builds the failure message; the second is the one checked.
        assertTrue(tracked(), tracked().contains("type=banner&event=click&id=5"));
    }

    @Test
    public void fbNativeBannerKeepsItsSizeAndAdUntilTheNextShow() throws Exception {
        setPosition("banner", "items", new JSONArray().put(item("fbnative", "fb-1")));
        BannerLoader.preloadBanners();
        idle();
        SDKAgent.showBanner(activity, Gravity.TOP);
        View banner = last();
        assertEquals(dp(50), banner.getLayoutParams().height);
        // Each show asks for a new ad, which arrives once the looper runs, giving #0 here and #1
        // after the second show, while the view's size was set at once.
        idle();
        assertEquals("Placement fb-1#0", subtitle(banner));
        SDKAgent.showBanner(activity, Gravity.TOP);
        assertEquals("Placement fb-1#1", subtitle(last()));
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 1.5, 50 dp gives (int) (75 + 0.5) = 75.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String subtitle(View banner) {
        return ((TextView) banner.findViewById(ResourceLookup.getViewId("adDescTextView"))).getText().toString();
    }

    @Test
    public void iconShowsScaledClicksRefreshesAndHides() throws Exception {
        // An interval of 1 makes the icon's refresh due within the 1300 ms sleep below.
        server.cfg.getJSONObject("intervals").put("icon", 1);
        TestServer.refresh();
        assertTrue(SDKAgent.hasIcon());
        SDKAgent.showIcon(activity, 1000, 2000, 250, 500, events);
        SelfAdIconView icon = (SelfAdIconView) ((ViewGroup) last()).getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The 500 and 250 are scaled by screen width over 1000 and height over 2000, with integer
        // division: on a 320 by 470 pixel screen, 500 * 320 / 1000 = 160 and 250 * 470 / 2000 =
        // 58.
        assertEquals(500 * dm.widthPixels / 1000, lp.leftMargin);
        assertEquals(250 * dm.heightPixels / 2000, lp.topMargin);

        icon.performClick();
        assertEquals(Arrays.asList("icon"), events.got);
        assertEquals("market://details?id=com.example.puzzle", opened());

        // Split gives one more piece than there are matches (one fewer if a match ends the
        // string), so comparing lengths compares counts of icon shows.
        int shows = tracked().split("type=icon&event=show").length;
        Thread.sleep(1300);
        // The refresh is due by now but only posted to the main looper, so no new show is tracked
        // until idle runs it.
        assertEquals("bound on the main thread", shows, tracked().split("type=icon&event=show").length);
        idle();
        assertTrue("refreshed", tracked().split("type=icon&event=show").length > shows);

        SDKAgent.hideIcon(activity);
        assertNull(icon.getParent());

        // With ctrl.dialog set, iconClick opens a dialog holding the icon's campaign instead of
        // adding a view.
        setCfg("ctrl", new JSONObject().put("dialog", true));
        SDKAgent.iconClick();
        assertEquals("Puzzle Pop", text(dialog(), "adTitleTextView"));
    }

    @Test
    public void nativeShowsAtItsSizeAndMargins() throws Exception {
        assertTrue(SDKAgent.hasNative());
        SDKAgent.showNative(activity, 300, 200, 40, 20);
        View ad = last();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(Arrays.asList(300, 200, 40, 20), Arrays.asList(lp.width, lp.height, lp.topMargin, lp.leftMargin));
        assertEquals("Card Hero", ((TextView) ad.findViewById(ResourceLookup.getViewId("adTitleTextView"))).getText().toString());
        ad.performClick();
        assertEquals("market://details?id=com.example.cards", opened());
        SDKAgent.hideNative(activity);
        assertNull(ad.getParent());

        assertEquals(6, SDKAgent.getNativeAdData("shop").getData().id);
        // The count is an upper bound: asking for 5 gives the 2 available, asking for 1 gives 1.
        assertEquals(2, SDKAgent.getSelfNativeAdData("shop", 5).size());
        assertEquals(1, SDKAgent.getSelfNativeAdData("shop", 1).size());
        // A control rule of type native blocks native ads, so both the data and hasNative turn
        // negative.
        setCfg("ctrl", new JSONObject().put("rules", new JSONArray().put(new JSONObject().put("type", "native"))));
        assertNull(SDKAgent.getNativeAdData("shop"));
        assertFalse(SDKAgent.hasNative());
        // Without the selfnative position the call gives null rather than an empty list.
        server.cfg.getJSONObject("positions").remove("selfnative");
        TestServer.refresh();
        assertNull(SDKAgent.getSelfNativeAdData("shop", 5));
    }

    @Test
    public void exitDialogAnswersAndDropsASecondCall() throws Exception {
        SDKAgent.showExit(activity, events);
        Dialog exit = dialog();
        assertTrue("no title band", exit.getWindow().hasFeature(android.view.Window.FEATURE_NO_TITLE));
        assertEquals("Jelly Jump", text(exit, "adTitleTextView"));
        SDKAgent.showExit(activity, events);
        // A second call while the dialog is up opens no new one.
        assertSame(exit, dialog());
        view(exit, "exitBtn").performClick();
        assertFalse(exit.isShowing());

        setPosition("exit", "self", false);
        Thread.sleep(2000);
        SDKAgent.showExit(activity, events);
        // With self off the exit dialog carries no campaign, so it has no title view.
        assertNull(view(dialog(), "adTitleTextView"));
        view(dialog(), "cancelBtn").performClick();
        // exitBtn reported exit and cancelBtn reported cancel, in click order.
        assertEquals(Arrays.asList("exit", "cancel"), events.got);
    }
}
