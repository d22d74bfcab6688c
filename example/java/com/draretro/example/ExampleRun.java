/*
 * Drives GameActivity under Robolectric with its AD_SERVER meta-data pointed at a local
 * StubAdServer, then clicks each of the activity's buttons in turn and prints the dialogs, new
 * content views and notifications each click produced. The stub's URL is planted in the package's
 * application meta-data before the activity is built, because the SDK reads the server address
 * from that key. After setup the test lets real time pass and drains the main looper so that work
 * from background requests can reach the main thread. Each click then advances the looper's clock
 * by thirty seconds. The server is stopped in the finally block even if a step throws.
 */
package com.draretro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubAdServer;

/**
 * Runs GameActivity under Robolectric against the stub ad server, presses each button and prints
 * what it showed: mvn -B -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StubAdServer server = new StubAdServer();
        Bundle meta = new Bundle();
        meta.putString("AD_SERVER", server.url());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = meta;
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // Forty rounds of 250 ms give about ten seconds of wall time. The sleep gives the
            // background executor time to finish its requests, and idle() then runs whatever has
            // been posted to the main looper.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
            for (int i = 0; i < game.buttons.getChildCount(); i++) {
                Button button = (Button) game.buttons.getChildAt(i);
                // The child count before the click marks where new views start, so anything at
                // index views or later is reported as shown by this button.
                int views = content.getChildCount();
                // Remembering the previous latest dialog stops a dialog opened by an earlier
                // button from being printed again.
                Dialog before = ShadowDialog.getLatestDialog();
                System.out.println(button.getText() + ":");
                button.performClick();
                // idleFor moves the paused looper's clock forward 30 s and also runs the delayed
                // messages that fall due within that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != before && dialog.isShowing()) {
                    System.out.println("  dialog: " + describe(dialog.getWindow().getDecorView()));
                    // The dialog is dismissed so that the next button starts without it on screen.
                    dialog.dismiss();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                for (int v = views; v < content.getChildCount(); v++) {
                    System.out.println("  on screen: " + describe(content.getChildAt(v)));
                }
                NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
                // getAllNotifications lists every notification still posted, not just those from
                // this click, so one posted earlier is printed again under later buttons.
                for (Notification n : shadowOf(nm).getAllNotifications()) {
                    System.out.println("  notification: " + n.extras.getString(Notification.EXTRA_TITLE));
                }
            }
        } finally {
            server.stop();
        }
    }

    /** The texts and images shown in a view, or its class when it has none. */
    private static String describe(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts.isEmpty() ? view.getClass().getSimpleName() : String.join(" | ", texts);
    }

    /**
     * Works depth-first. A TextView with text or an ImageView with a drawable adds one entry and
     * stops there, and other view groups recurse into their children in order. For example, a
     * group holding a titled TextView and a filled ImageView yields "Title | [image]".
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            texts.add("[image]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
