/*
 * Robolectric tests, built on the base class's activity, stub server, Events recorder and idle
 * helpers, for interstitials, gifts and video as a game calls them through SDKAgent. Each test
 * shows an ad and runs the main looper so posted tasks finish. It then checks the dialog's views,
 * the opened link, the tracked URLs and the listener sequence. Tests that change the position's
 * items call InterstitialLoader.clearAll so that an ad loaded for the previous setup is not shown
 * instead.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draretro.fun.SDKAgent;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

public class InterstitialTest extends SdkTestBase {

    @Test
    public void selfInterstitialShowsThePagesCampaign() throws Exception {
        assertTrue(SDKAgent.hasInterstitial("main"));
        SDKAgent.showInterstitial(activity, "main", events);
        // Idling lets the posted show task run before the dialog is read.
        idle();

        Dialog d = dialog();
        assertTrue(d.isShowing());
        assertEquals("Sky Racer", text(d, "adTitleTextView"));
        assertEquals("Install", text(d, "installBtn"));
        assertEquals("Close", text(d, "closeBtn"));
        assertNotNull(((ImageView) view(d, "adImageView")).getDrawable());
        assertNotNull(((ImageView) view(d, "adIconImageView")).getDrawable());

        // Install opens the campaign's store link and closes the dialog, which yields clicked and
        // then closed.
        view(d, "installBtn").performClick();
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.racer", opened.getDataString());
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("shown:self", "clicked", "closed:self"), events.got);
        String tracked = tracked();
        // Both show and click are tracked with the page and campaign id 2, the Sky Racer campaign.
        assertTrue(tracked, tracked.contains("type=interstitial&event=show&page=main&id=2"));
        assertTrue(tracked, tracked.contains("type=interstitial&event=click&page=main&id=2"));
    }

    @Test
    public void weightedNetworkShowsInsteadAndNoFillFallsBackToSelf() throws Exception {
        // Each network in turn is the only item, so its shown and closed events carry its own
        // name.
        for (String name : new String[] { "admob", "facebook", "fbnative", "applovin", "appnext", "annative", "alnative" }) {
            setPosition("interstitial", "items", new JSONArray().put(item(name, "unit-" + name)));
            InterstitialLoader.clearAll();
            events.got.clear();
            assertTrue(name, SDKAgent.hasInterstitial("main"));
            idle(); // a network may answer its load later
            SDKAgent.showInterstitial(activity, "main", events);
            idle();
            Dialog d = dialog();
            assertTrue(name, d.isShowing());
            d.dismiss();
            idle();
            assertEquals(Arrays.asList("shown:" + name, "closed:" + name), events.got);
        }
        assertFalse("the config switches the exit page off", SDKAgent.hasInterstitial("exit"));

        setPosition("interstitial", "items", new JSONArray()
                .put(item("admob", "unit-1").put("weight", 3)).put(item("facebook", "unit-2")));
        events.got.clear();
        // With weights 3 and 1, about 45 of 60 shows are expected to be admob, so the bounds of
        // over 30 admob shows and at least one facebook show stay loose.
        for (int i = 0; i < 60; i++) {
            SDKAgent.showInterstitial(activity, "main", events);
            idle();
            dialog().dismiss();
            idle();
        }
        int admob = Collections.frequency(events.got, "shown:admob");
        assertTrue(events.got.toString(), admob > 30 && Collections.frequency(events.got, "shown:facebook") > 0);

        // An empty unit id gives admob nothing to load, so the show falls back to the self
        // campaign and reports it as self.
        setPosition("interstitial", "items", new JSONArray().put(item("admob", "")));
        InterstitialLoader.clearAll();
        events.got.clear();
        SDKAgent.showInterstitial(activity, "main", events);
        idle();
        assertEquals("Sky Racer", text(dialog(), "adTitleTextView"));
        assertEquals(Arrays.asList("shown:self"), events.got);
    }

    @Test
    public void networkClicksReachTheListener() throws Exception {
        setPosition("interstitial", "items", new JSONArray().put(item("admob", "unit-1")));
        SDKAgent.showInterstitial(activity, "main", events);
        idle();
        // Clicking the admob dialog's text1 view reports clicked to the listener, with no closed
        // event.
        dialog().findViewById(android.R.id.text1).performClick();
        idle();
        assertEquals(Arrays.asList("shown:admob", "clicked"), events.got);

        setPosition("interstitial", "items", new JSONArray().put(item("alnative", "zone-1")));
        InterstitialLoader.clearAll();
        SDKAgent.showInterstitial(activity, "main", events);
        idle();
        // The alnative item shows in the self-style layout with the network's own title, and
        // install opens the zone's URL.
        assertEquals("AppLovin test ad", text(dialog(), "adTitleTextView"));
        view(dialog(), "installBtn").performClick();
        idle();
        assertEquals("https://applovin.test/zone-1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("shown:admob", "clicked", "shown:alnative", "clicked"), events.got);
    }

    @Test
    public void priorityConfigAllowsAndDelaysTheShow() throws Exception {
        setPosition("interstitial", "items", new JSONArray().put(item("admob", "unit-1")));
        // With true and priority 1 the admob item is refused, so nothing is shown or reported.
        SDKAgent.showInterstitial(activity, true, 1, "main", events);
        idle();
        assertTrue("admob is not allowed", events.got.isEmpty());

        setPosition("interstitial", "items", new JSONArray().put(item("self", "")));
        InterstitialLoader.clearAll();
        SDKAgent.showInterstitial(activity, false, 1, "main", events);
        idle();
        assertEquals(Arrays.asList("shown:self"), events.got);
        dialog().dismiss();
        idle();

        // Right after a self show, the first priority-2 call adds nothing; the second call shows
        // nothing after 400 ms and has shown by 600 ms.
        SDKAgent.showInterstitial(activity, false, 2, 1000, "main", events);
        idle();
        assertEquals("the preloaded show is not repeated", 2, events.got.size());
        SDKAgent.showInterstitial(activity, false, 2, 1000, "main", events);
        idleFor(400);
        assertEquals(2, events.got.size());
        idleFor(200);
        assertEquals(Arrays.asList("shown:self", "closed:self", "shown:self"), events.got);
    }

    @Test
    public void pageCapIntervalCtrlModeAndHomeAutoClose() throws Exception {
        // Three shows on the pause page fall within its interval: the first and third appear, and
        // the second is skipped.
        for (int i = 0; i < 3; i++) {
            SDKAgent.showSelfInterstitial(activity, "pause", events);
            idle();
            dialog().dismiss();
            idle();
        }
        assertEquals("every second call within the interval",
                Arrays.asList("shown:self", "closed:self", "shown:self", "closed:self"), events.got);

        assertFalse(SDKAgent.hasInterstitial("fail"));
        events.got.clear();
        // The fail page has no interstitial, so showWithFallback reports only closed, with a null
        // item.
        InterstitialManager.getInstance().showWithFallback(activity, "fail", events);
        idle();
        assertEquals(Arrays.asList("closed:null"), events.got);

        events.got.clear();
        SDKAgent.showInterstitial(activity, "home", events);
        idle();
        Dialog home = dialog();
        // The home page's dialog closes by itself within 8 s and reports closed.
        idleFor(8000);
        assertFalse(home.isShowing());
        assertEquals(Arrays.asList("shown:self", "closed:self"), events.got);

        assertTrue(SDKAgent.hasSelfInterstitial("main"));
        // After block_interstitial and interstitial_mode 1 are set, neither hasInterstitial nor
        // hasSelfInterstitial holds for main.
        server.cfg.put("block_interstitial", true);
        setCfg("interstitial_mode", 1);
        assertFalse(SDKAgent.hasInterstitial("main"));
        assertFalse(SDKAgent.hasSelfInterstitial("main"));
    }

    @Test
    public void screenDirectionPicksTheLayout() throws Exception {
        SDKAgent.setScreenDirection(android.content.res.Configuration.ORIENTATION_LANDSCAPE);
        try {
            SDKAgent.showInterstitial(activity, "main", events);
            idle();
            ViewGroup content = (ViewGroup) dialog().findViewById(android.R.id.content);
            assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) content.getChildAt(0)).getOrientation());
        } finally {
            // Restores the default direction so later tests are not laid out in landscape.
            SDKAgent.setScreenDirection(0);
        }
    }

    @Test
    public void giftFollowsTheShowOrder() throws Exception {
        // The gift page first shows its own campaign, Gem Box. show_order 1 makes it show the
        // interstitial campaign Sky Racer instead, and -1 leaves no gift at all.
        assertTrue(SDKAgent.hasInterstitialGift("gift"));
        SDKAgent.showInterstitialGift(activity, "gift", events);
        idle();
        assertEquals("Gem Box", text(dialog(), "adTitleTextView"));
        dialog().dismiss();
        idle();
        assertEquals(Arrays.asList("shown:self", "closed:self"), events.got);

        setCfg("show_order", 1);
        events.got.clear();
        SDKAgent.showInterstitialGift(activity, "gift", events);
        idle();
        assertEquals("Sky Racer", text(dialog(), "adTitleTextView"));

        setCfg("show_order", -1);
        assertFalse(SDKAgent.hasInterstitialGift("gift"));
    }

    @Test
    public void videoPlaysInTheZone() throws Exception {
        SDKAgent.init(activity);
        // With an empty zone id hasVideo is false; once the zone is named, it holds.
        SDKAgent.setUntiyZoneId("");
        assertFalse("no video without a zone", SDKAgent.hasVideo());
        SDKAgent.setUntiyZoneId("rewardedVideo");
        assertTrue(SDKAgent.hasVideo());
        // No idling is needed here: the stub Unity dialog is up at once, and it reports through
        // VideoSdk as the "unity" item.
        SDKAgent.showVideo(activity, events);
        assertEquals("Unity test video rewardedVideo",
                ((android.widget.TextView) dialog().findViewById(android.R.id.text1)).getText().toString());
        dialog().dismiss();
        idle();
        assertEquals(Arrays.asList("shown:unity", "closed:unity"), events.got);
        // onDestroy destroys Unity, after which no video is ready.
        SDKAgent.onDestroy(activity);
        assertFalse(SDKAgent.hasVideo());
    }
}
