/*
 * Posts one push notification on the main thread after a delay chosen by AdConfig, provided push
 * is enabled and the config allows it. The text is picked when the delay ends, and nothing is
 * posted if none is available.
 */
package app.ads;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The push ad: when push is on and AdConfig allows it, a notification after a random delay.
 */
public class PushAdManager {

    private static final int NOTIFICATION_ID = 7001;
    private static PushAdManager instance = new PushAdManager();

    public static PushAdManager getInstance() {
        return instance;
    }

    public void show(final Context context) {
        final AdConfig config = AdConfig.getInstance();
        if (!AdFlags.pushEnable || !config.canPush()) {
            return;
        }
        final Context app = context.getApplicationContext();
        // randomDelay is taken as seconds and multiplied by a long so the milliseconds can't
        // overflow int; a delay of 30 gives 30000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdText text = config.getRandomText();
                if (text == null) {
                    return;
                }
                NotificationFactory factory = new PushNotificationFactory(app, text, config.getRandomImageUrl());
                ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(NOTIFICATION_ID, factory.build());
            }
        }, config.randomDelay() * 1000L);
    }
}
