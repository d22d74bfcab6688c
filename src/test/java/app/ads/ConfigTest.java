/*
 * Robolectric tests of the config path against a stub ad server that is started before and stopped
 * after each test. They cover loading a cached config at start, storing a fresh one, keeping the
 * old one on failure, weighted ad selection, ctrl rule matching, push timing windows and the
 * random push delay. Several tests change shared singletons such as AdFlags.level and
 * AdConfigManager's config, and set them back at the end so later tests see the defaults.
 */
package app.ads;

import static org.junit.Assert.*;

import com.draretro.fun.model.SelfAdData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import stubs.server.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appStartAppliesCachedConfigWithoutNetwork() throws Exception {
        JSONObject response = new JSONObject();
        server.cfg.getJSONObject("params").put("welcome", "cached");
        response.put("cfg", server.cfg.toString());
        response.put("campaign", server.campaigns.toString());
        response.put("version", "3");
        // The cached response stores cfg and campaign as nested JSON strings plus a version, and a
        // last update time of 1000 is saved beside it.
        AdPrefs.getInstance().saveCfg(response.toString());
        AdPrefs.getInstance().putLong("update_date_time", 1000L);
        // With the server stopped no fetch can succeed; configRequests staying 0 and the update
        // time staying 1000 show that start-up applied the cache without asking the server.
        server.stop();

        AdSdkContext app = AdSdkContext.getInstance();
        app.onCreate();

        assertTrue(AdFlags.configReady);
        assertEquals("cached", AdConfigManager.getInstance().getParam("welcome"));
        assertEquals("3", app.version);
        assertEquals("pub-1001", app.pubId);
        assertEquals(4, CampaignStore.getInstance().getCampaign("icon", null).id);
        assertEquals(1000L, AdPrefs.getInstance().getLong("update_date_time"));
        assertEquals(0, server.configRequests);
    }

    @Test
    public void refreshStoresAndAppliesTheServersConfig() throws Exception {
        TestServer.refresh();

        assertNotNull(AdPrefs.getInstance().getCfg());
        assertEquals("hello", AdConfigManager.getInstance().getParam("welcome"));

        // Sorted by order, with its image downloaded into the cache.
        SelfAdData first = CampaignStore.getInstance().getCampaign(AdSdkContext.TYPE_INTERSTITIAL, null);
        assertEquals(2, first.id);
        assertTrue(new File(first.res).length() > 0);

        String image = AdConfig.getInstance().getRandomImageUrl();
        assertTrue(image.startsWith(server.url()));
        assertTrue(new File(AdFlags.getFileName(AdSdkContext.context, image)).exists());
    }

    @Test
    public void brokenOrFailedResponseKeepsThePreviousConfig() throws Exception {
        TestServer.refresh();
        String cached = AdPrefs.getInstance().getCfg();

        // A 500 reply and then a 200 reply with truncated JSON each reach the server, as the count
        // of 3 shows, yet neither replaces the stored or the applied config.
        server.failStatus = 500;
        server.failBody = "down";
        TestServer.refresh();
        server.failStatus = 200;
        server.failBody = "{\"cfg\": \"{broken";
        TestServer.refresh();

        assertEquals(3, server.configRequests);
        assertEquals("hello", AdConfigManager.getInstance().getParam("welcome"));
        assertEquals(cached, AdPrefs.getInstance().getCfg());
    }

    @Test
    public void selectorGivesEveryWeightedItemItsShare() throws Exception {
        AdConfigManager.setConfig("{\"positions\": {\"p\": {\"items\": ["
                + "{\"name\": \"a\", \"weight\": 1}, {\"name\": \"b\", \"weight\": 1}, {\"name\": \"off\", \"weight\": 0}]}}}");
        Set<String> picked = new HashSet<String>();
        // With 200 draws over two equal weights, missing either one is very unlikely, while the
        // weight-0 item must never be drawn.
        for (int i = 0; i < 200; i++) {
            picked.add(AdSelector.getInstance().selectAd("p", null).name);
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("a", "b")), picked);

        // A config with "ad": false disables the SDK, so selection returns null even though a
        // weighted item exists.
        AdConfigManager.setConfig("{\"ad\": false, \"positions\": {\"p\": {\"items\": [{\"name\": \"a\", \"weight\": 1}]}}}");
        assertNull(AdSelector.getInstance().selectAd("p", null));
        assertTrue(AdSdkContext.isDisabled());
        // Resets the config so later tests start without these positions.
        AdConfigManager.setConfig("{}");
    }

    @Test
    public void ctrlRulesMatchByTypePageAndLevel() throws Exception {
        JSONObject ctrl = new JSONObject("{\"gift_only\": true, \"rules\": [{\"type\": \"interstitial\", \"page\": \"fail\", \"level\": 5},"
                + " {\"type\": \"icon\"}]}");
        // At level 3 the interstitial rule with level 5 matches only on its page "fail"; at level
        // 5 it no longer matches. The icon rule names no page, so any page matches it.
        AdFlags.level = 3;
        assertTrue(CtrlRules.matches(ctrl, "interstitial", "fail", null));
        assertFalse(CtrlRules.matches(ctrl, "interstitial", "home", null));
        assertTrue(CtrlRules.matches(ctrl, "icon", "any", null));
        assertFalse(CtrlRules.matches(ctrl, "banner", null, null));
        AdFlags.level = 5;
        assertFalse(CtrlRules.matches(ctrl, "interstitial", "fail", null));
        // Puts the shared level back to 0 for later tests.
        AdFlags.level = 0;
        assertTrue(CtrlRules.isGiftOnly(ctrl));
        assertFalse(CtrlRules.isDialogStyle(ctrl));
        // A null ctrl neither enables the check nor matches any type.
        assertFalse(CtrlRules.isCheckEnabled(null));
        assertFalse(CtrlRules.matches(null, "icon", null, null));
    }

    @Test
    public void canPushFollowsWindowsSilenceAndGap() throws Exception {
        AdConfig push = AdConfig.getInstance();
        // Hours 0-23 allow any local time. The silence boundaries 2, 6 and 24 split the hours
        // since the last run into windows, so 3 hours falls in window 0, between 2 and 6.
        push.localTime = "0-23";
        push.silenceTime = "2,6,24";
        long hour = 3600_000L;
        assertFalse("no start recorded", push.canPush());

        AdPrefs.getInstance().setLastRunTime(System.currentTimeMillis() - 3 * hour);
        assertTrue(push.canPush());
        assertFalse("within 3 minutes of the last push", push.canPush());

        // Clearing the last push time removes the 3-minute gap, so this refusal comes from window
        // 0 having been used; 30 hours later lands past 24 in the last window.
        AdPrefs.getInstance().putLong("last_push_time", 0);
        assertFalse("window 0 already used", push.canPush());
        AdPrefs.getInstance().setLastRunTime(System.currentTimeMillis() - 30 * hour);
        assertTrue("the open-ended last window", push.canPush());

        AdPrefs.getInstance().putLong("last_push_time", 0);
        // With the window index cleared as well, only the local time is left to refuse. At hour 0
        // the range "1-23" excludes now; otherwise the range runs from 0 to the hour before, e.g.
        // "0-13" at hour 14.
        AdPrefs.getInstance().putInt("last_push_index", -1);
        int now = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        push.localTime = now == 0 ? "1-23" : "0-" + (now - 1);
        assertFalse("outside the local time", push.canPush());
    }

    @Test
    public void randomDelayStaysInItsRange() {
        AdConfig push = AdConfig.getInstance();
        for (int i = 0; i < 50; i++) {
            // The delay is set again each round: "10-20" must give 10 to 19, while "0-5" is
            // expected to give 15 to 19.
            push.delay = "10-20";
            int d = push.randomDelay();
            assertTrue(d >= 10 && d < 20);
            push.delay = "0-5";
            d = push.randomDelay();
            assertTrue(d >= 15 && d < 20);
        }
    }
}
