/*
 * Sets up Robolectric tests of the ad SDK. Before each test it starts the stub ad server, fetches
 * that server's config into the SDK, clears the interstitial caches and the last-shown time, then
 * builds an activity and runs the SDK's create and resume on it. Subclasses change the server's
 * config through setPosition and setCfg, and each of these refreshes the SDK at once. They drive
 * the main looper with idle and idleFor, and read the events the server was told only after
 * draining the SDK's request executor.
 */
package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draretro.fun.SDKAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StubAdServer;

/** A game's activity on the SDK, with the config and campaigns from the stub ad server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected StubAdServer server;
    protected Activity activity;
    protected final Events events = new Events();

    @Before
    public void startGame() throws Exception {
        server = TestServer.start();
        TestServer.refresh();
        InterstitialLoader.clearAll();
        // The manager is a process-wide singleton, so this field would otherwise carry over from
        // an earlier test.
        InterstitialManager.getInstance().lastShownTime = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKAgent.onCreate(activity);
        SDKAgent.onResume(activity);
        // Runs the main-thread work that onCreate and onResume posted, so each test starts from a
        // settled SDK.
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Changes the server's config (positions.<position>.<key> = value) and refreshes. */
    protected void setPosition(String position, String key, Object value) throws Exception {
        // Both positions and the named position must already exist in the config, else
        // getJSONObject throws JSONException.
        server.cfg.getJSONObject("positions").getJSONObject(position).put(key, value);
        TestServer.refresh();
    }

    protected void setCfg(String key, Object value) throws Exception {
        server.cfg.put(key, value);
        TestServer.refresh();
    }

    protected static JSONObject item(String name, String id) throws Exception {
        return new JSONObject().put("name", name).put("id", id).put("weight", 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceLookup.getViewId(id));
    }

    protected static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** Waits for the SDK's requests, then gives the events the server was told. */
    protected String tracked() throws Exception {
        // Draining first lets requests still queued on the executor reach the server before its
        // list is read.
        TestServer.drain();
        return String.join(" ", server.tracked);
    }
}
