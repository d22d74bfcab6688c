/*
 * Robolectric tests of SDKAgent's lifecycle calls and the features around them. These are config
 * refresh timing, third-party SDK start-up from manifest switches, the interstitial shown on
 * returning to the game, and config recovery when the network comes back. They also cover the
 * offer wall, more games, task rewards, push notifications and simple lookups. coldStart clears
 * SDKAgent's private initialized flag through reflection so onCreate and onResume run as on a
 * first start. Switches a test changes are turned back in finally blocks so later tests see the
 * defaults.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.draretro.fun.SDKAgent;
import com.facebook.AppEventsLogger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubs.SdkCalls;

public class SdkAgentTest extends SdkTestBase {

    /** Starts the game's activity as in a new process. */
    private void coldStart() throws Exception {
        // Clearing the private static flag makes the following onCreate treat the call as a first
        // start.
        Field initialized = SDKAgent.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        SDKAgent.onCreate(activity);
        SDKAgent.onResume(activity);
        idle();
    }

    private String opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    /**
     * Reads the labels of the latest alert dialog's list, which showOffer and showMore build.
     */
    private String[] items() {
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(list).getItems();
        return Arrays.stream(items).map(CharSequence::toString).toArray(String[]::new);
    }

    @Test
    public void lifeCycleStartsSdksAndRefreshesOnTheInterval() throws Exception {
        int requests = server.configRequests;
        coldStart();
        TestServer.drain();
        assertEquals("not before update_interval", requests, server.configRequests);
        // update_date_time is in seconds; setting it 3601 s back lets the next cold start fetch,
        // one request more than before.
        AdPrefs.getInstance().putLong("update_date_time", System.currentTimeMillis() / 1000 - 3601);
        // Push is saved as off (2), and the start-up step reads it back into AdFlags.pushEnable.
        AdPrefs.getInstance().put("app_push_enable", 2);
        coldStart();
        TestServer.drain();
        assertEquals(requests + 1, server.configRequests);
        assertFalse("push switch restored", AdFlags.pushEnable);
        // Turns push back on for later tests.
        SDKAgent.setPushEnable(true);

        SdkCalls.calls.clear();
        AppEventsLogger.events.clear();
        // Manifest switches and keys enable Kochava, Umeng push and Adjust, and the AppLovin key
        // lets AdSdkContext start AppLovin.
        for (String key : new String[] { "KOCHAVA_SWITCH", "UMENG_PUSH_SWITCH", "ADJUST_SWITCH" }) {
            TestServer.setMeta(key, true);
        }
        TestServer.setMeta("KOCHAVA_APPKEY", "ko-1");
        TestServer.setMeta("ADJUST_APPTOKEN", "adj-1");
        TestServer.setMeta("applovin.sdk.key", "al-1");
        AdSdkContext.getInstance().onCreate();
        assertTrue(com.applovin.sdk.AppLovinSdk.initialized);
        SDKAgent.setUmengGameAnalytics(true);
        SDKAgent.setUmengAppStartAnalytics(true);
        SDKAgent.setFacebookAnalytics(true);
        try {
            // A fresh activity gets the lifecycle calls, and the stubs record the calls they
            // receive in order.
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            coldStart();
            SDKAgent.onPause(activity);
            SDKAgent.exit(activity);
        } finally {
            SDKAgent.setUmengGameAnalytics(false);
            SDKAgent.setUmengAppStartAnalytics(false);
            SDKAgent.setFacebookAnalytics(false);
        }
        // The expected list fixes the order of third-party calls across create, resume, pause and
        // exit.
        assertEquals(Arrays.asList("Feature.<init>", "PushAgent.register", "Adjust.onCreate", "Adjust.onResume",
                "UMGameAgent.init", "UMGameAgent.setSessionContinueMillis", "PushAgent.onAppStart",
                "UMGameAgent.onResume", "UMGameAgent.onPause", "UMGameAgent.onKillProcess"), SdkCalls.calls);
        assertEquals(Arrays.asList("activateApp", "deactivateApp"), AppEventsLogger.events);
    }

    @Test
    public void switchInShowsAfterASessionGapOnly() throws Exception {
        SDKAgent.setHomeShowInterstitial(true);
        try {
            SDKAgent.onPause(activity);
            // A 61 s pause followed by a cold start shows nothing, since onCreate starts a new
            // session.
            idleFor(61000);
            coldStart();
            assertFalse("not after a fresh onCreate", dialog() != null && dialog().isShowing());

            SDKAgent.onPause(activity);
            SDKAgent.onDestroy(activity);
            // After onDestroy the session has ended, so a resume 61 s later shows nothing either.
            idleFor(61000);
            SDKAgent.onResume(activity);
            idle();
            assertFalse("the session ended", dialog() != null && dialog().isShowing());

            SDKAgent.onPause(activity);
            // A 30 s pause and resume, then a 61 s pause in the same session, brings the
            // interstitial on resume.
            idleFor(30000);
            SDKAgent.onResume(activity);
            SDKAgent.onPause(activity);
            idleFor(61000);
            SDKAgent.onResume(activity);
            idle();
            assertEquals("Sky Racer", text(dialog(), "adTitleTextView"));
        } finally {
            SDKAgent.setHomeShowInterstitial(false);
        }
    }

    @Test
    public void networkBackRefreshesAMissingConfig() throws Exception {
        int requests = server.configRequests;
        // Marking the config as missing makes the connectivity broadcast trigger exactly one
        // refresh.
        AdFlags.configReady = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        TestServer.drain();
        assertEquals(requests + 1, server.configRequests);
        assertTrue(AdFlags.configReady);
    }

    @Test
    public void offerWallMoreGamesAndTaskRewards() throws Exception {
        SDKAgent.setTaskActivedListener(events);
        assertTrue(SDKAgent.hasOffer());
        SDKAgent.setCoinUnit(null);
        SDKAgent.showOffer(activity);
        // Each offer label is the title, two spaces and +coins, with the coin unit appended when
        // one is set.
        assertArrayEquals("no coin unit set", new String[] { "Stone Digger  +50", "Our page  +20" }, items());
        SDKAgent.setCoinUnit("gems");
        SDKAgent.showOffer(activity);
        assertArrayEquals(new String[] { "Stone Digger  +50 gems", "Our page  +20 gems" }, items());
        // Filtering by task type leaves only the follow task; with coins hidden, only the title
        // remains.
        SDKAgent.showOffer(activity, SDKAgent.TASK_FOLLOW);
        assertArrayEquals(new String[] { "Our page  +20 gems" }, items());
        SDKAgent.setOfferNotShowCoins();
        try {
            SDKAgent.showOffer(activity, SDKAgent.TASK_INSTALL);
            assertArrayEquals(new String[] { "Stone Digger" }, items());
        } finally {
            // setOfferNotShowCoins has no counterpart called here, so the flag is reset directly.
            AdFlags.offerShowCoins = true;
        }
        // Clicking the install offer opens its store link and marks its task clicked, which the
        // install below completes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("market://details?id=com.example.mine", opened());

        assertTrue(SDKAgent.hasMore());
        SDKAgent.showMore(activity);
        assertArrayEquals(new String[] { "Zoo Keeper" }, items());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("market://details?id=com.example.zoo", opened());

        assertTrue(SDKAgent.hasFollowTask());
        assertTrue(SDKAgent.hasFollowTaskForFeature("social"));
        assertFalse(SDKAgent.hasFollowTaskForFeature("video"));
        // Opens the social follow campaign and marks it clicked. The first reward call pays its 20
        // coins and the second pays nothing, while the install task waits for its package.
        SDKAgent.clickFollowTaskForFeature("social", 11);
        assertEquals("https://example.com/follow", opened());
        SDKAgent.exeActiveTaskReward(events);
        SDKAgent.exeActiveTaskReward(events);
        assertEquals("the follow task once, the install not yet", Arrays.asList("reward:20"), events.got);
        assertFalse(SDKAgent.hasFollowTask());

        PackageInfo mine = new PackageInfo();
        mine.packageName = "com.example.mine";
        // Once the package is installed, a pause and resume runs the reward check again. It pays
        // the install task's 50 coins and tracks the install with id 10.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mine);
        SDKAgent.onPause(activity);
        SDKAgent.onResume(activity);
        idle();
        assertEquals(Arrays.asList("reward:20", "reward:50"), events.got);
        assertTrue(tracked(), tracked().contains("type=offer&event=install&id=10"));
    }

    @Test
    public void pushNotifiesInItsWindowOnce() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A launcher activity for the app's package gives the notification a target, and its
        // content intent must point at this class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = pkg;
        game.activityInfo.name = "com.example.Game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, game);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // A last run 3 h ago puts the push in a window: nothing appears after 9 s, and one
        // notification appears by 20 s.
        AdPrefs.getInstance().setLastRunTime(System.currentTimeMillis() - 3 * 3600_000L);
        SDKAgent.showPush(activity);
        idleFor(9000);
        assertEquals(0, shadowOf(nm).size());
        idleFor(11000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Come back", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New levels wait", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.getLargeIcon());
        assertEquals("com.example.Game", shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        nm.cancelAll();
        // The last push time is cleared and push is switched off, then a cold start and a 30 h gap
        // follow; no notification appears, so the switch alone blocks it.
        AdPrefs.getInstance().putLong("last_push_time", 0);
        SDKAgent.setPushEnable(false);
        coldStart();
        AdPrefs.getInstance().setLastRunTime(System.currentTimeMillis() - 30 * 3600_000L);
        SDKAgent.showPush(activity);
        idleFor(20000);
        assertEquals("push switched off", 0, shadowOf(nm).size());
        SDKAgent.setPushEnable(true);
    }

    @Test
    public void settingsAndLookups() throws Exception {
        // The SIM country "de" comes back upper-cased as the area code, and as the geo after
        // updateGeo.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        assertEquals("DE", SDKAgent.getAreaCode());
        SDKAgent.updateGeo();
        assertEquals("DE", SDKAgent.getGeo());

        // With another package name the banner layout lookup finds no id and returns 0; the
        // finally block restores the default.
        SDKAgent.setPackageName("com.other.app");
        try {
            assertEquals(0, ResourceLookup.getLayoutId(AdUnitIds.getBannerFbId()));
        } finally {
            SDKAgent.setPackageName(null);
        }
    }
}
