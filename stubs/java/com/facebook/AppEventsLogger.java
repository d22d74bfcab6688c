package com.facebook;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook SDK 3.x app events logger: records the app events it is given.
 */
public class AppEventsLogger {

    /** The app events logged so far ("activateApp", "deactivateApp"), oldest first. */
    public static final List<String> events = new CopyOnWriteArrayList<String>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        events.add("activateApp");
    }

    public static void deactivateApp(Context context) {
        events.add("deactivateApp");
    }
}
