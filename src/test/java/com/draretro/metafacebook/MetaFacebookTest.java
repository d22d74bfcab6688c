/*
 * Tests the Facebook bridge of a Cocos2d-x game against stub Facebook and Cocos2d-x classes. It
 * checks that lifecycle calls reach the UI helper and the event logger, that login opens one
 * session, and that a share's result reaches the Lua function set for it. setUp clears the static
 * session, logged events and share callback left by earlier tests, then builds the activity and
 * hands it to initMeta. Results for Lua are queued on the GL thread, so the share test waits for
 * that thread's queue before it checks what Lua got.
 */
package com.draretro.metafacebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MetaFacebookTest {

    private Cocos2dxActivity activity;
    private final List<String> luaGot = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() {
        // These are static, so without this reset a session, events or a callback from one test
        // would leak into the next.
        Session.setActiveSession(null);
        AppEventsLogger.events.clear();
        MetaFacebook.setFbShareCallback(0);
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        MetaFacebook.initMeta(null, activity);
    }

    /** Waits until the events queued on the GL thread so far have run. */
    private void waitGl() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // Events run in queue order, so once this one counts down, all events queued before it
        // have run; the 5 second cap stops a stuck thread from hanging the test.
        activity.getGLSurfaceView().queueEvent(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void lifecycleReachesHelperAndLogger() throws Exception {
        MetaFacebook.onResume(activity);
        MetaFacebook.onPause(activity);
        MetaFacebook.onSaveInstanceState(new Bundle());
        MetaFacebook.onActivityResult(1, Activity.RESULT_OK, null);
        MetaFacebook.onDestroy();

        // The helper is a private static field, read by reflection to see the calls it received.
        Field f = MetaFacebook.class.getDeclaredField("fbUiLifecycleHelper");
        f.setAccessible(true);
        UiLifecycleHelper helper = (UiLifecycleHelper) f.get(null);
        // onCreate comes from initMeta in setUp; the rest follow the calls above in order.
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onSaveInstanceState",
                "onActivityResult", "onDestroy"), helper.calls);
        assertEquals(Arrays.asList("activateApp", "activateApp", "deactivateApp"), AppEventsLogger.events);
    }

    @Test
    public void loginOpensOneSessionWithPublicProfile() {
        assertFalse(MetaFacebook.isLogin());
        MetaFacebook.fbLogin();
        assertTrue(MetaFacebook.isLogin());
        Session session = Session.getActiveSession();
        assertEquals(Arrays.asList("public_profile"), session.getPermissions());
        // A second login while logged in keeps the session it has.
        MetaFacebook.fbLogin();
        assertSame(session, Session.getActiveSession());
    }

    @Test
    public void shareResultReachesTheLuaFunctionOnce() throws Exception {
        int handle = Cocos2dxLuaJavaBridge.registerLuaFunction(luaGot::add);
        MetaFacebook.setFbShareCallback(handle);
        // The JSON's text becomes the description and its name the name; the two URLs become link
        // and picture.
        MetaFacebook.fbShare("{\"text\": \"Beat level 3\", \"name\": \"Tower\"}", "http://game.test/", "http://game.test/p.png");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Bundle content = started.intent.getExtras();
        assertEquals("http://game.test/", content.getString("link"));
        assertEquals("http://game.test/p.png", content.getString("picture"));
        assertEquals("Tower", content.getString("name"));
        assertEquals("Beat level 3", content.getString("description"));

        MetaFacebook.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent());
        waitGl();
        assertEquals(Arrays.asList("success"), luaGot);
        // The handle now gives -1, so the function was released after its one call.
        assertEquals(-1, Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handle, "again"));

        // A second share's result, with no function set, calls nothing.
        MetaFacebook.fbShare("{\"text\": \"t\", \"name\": \"n\", \"imgPath\": \"/sdcard/shot.png\"}", "u", "p");
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("/sdcard/shot.png", started.intent.getStringExtra("photo"));
        MetaFacebook.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        waitGl();
        assertEquals(1, luaGot.size());

        // A share with no name starts no activity.
        MetaFacebook.fbShare("{\"text\": \"no name\"}", "u", "p");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
