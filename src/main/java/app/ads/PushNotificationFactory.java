/*
 * Builds the push notification up front in the constructor from a config text and an optional
 * cached image; createBuilder exposes that builder for further changes and build produces the
 * notification. On Android O and later the builder is tied to a channel that is created first.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

/**
 * The push notification: a config text, its cached image, and a tap that opens the app.
 */
class PushNotificationFactory implements NotificationFactory {

    static final String CHANNEL = "ad_push";
    private final Notification.Builder builder;

    PushNotificationFactory(Context context, AdText text, String image) {
        builder = createBuilder(context);
        // Falls back to the platform's default app icon when the app's info reports no icon id,
        // that is 0.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.sym_def_app_icon)
                .setContentTitle(text.title)
                .setContentText(text.desc)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                        PendingIntent.FLAG_IMMUTABLE));
        // The config's image key is mapped to its cached file by AdFlags.getFileName; a null image
        // leaves the notification without a large icon.
        if (image != null) {
            builder.setLargeIcon(BitmapFactory.decodeFile(AdFlags.getFileName(context, image)));
        }
    }

    private static Notification.Builder createBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second channel, so
            // doing this for every notification is harmless.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Ads", NotificationManager.IMPORTANCE_DEFAULT));
            return new Notification.Builder(context, CHANNEL);
        }
        return new Notification.Builder(context);
    }

    @Override
    public Notification.Builder createBuilder() {
        return builder;
    }

    @Override
    public Notification build() {
        return builder.build();
    }
}
