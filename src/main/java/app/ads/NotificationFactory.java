/*
 * Supplies a Notification builder and a finished Notification for callers.
 */
package app.ads;

import android.app.Notification;

public interface NotificationFactory {

	Notification.Builder createBuilder();

	Notification build();

}
