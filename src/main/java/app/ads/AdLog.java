/*
 * A thin wrapper over android.util.Log that drops every message while the static enabled flag is
 * false, which is its default. The name/type overload formats a message as "[admob][banner] load
 * failed ...". The Throwable-only overloads log with an empty message.
 */
package app.ads;

import android.util.Log;

/**
 * The SDK's log, on android.util.Log under one tag; silent unless setEnabled(true).
 */
public class AdLog {
    private static final String TAG = "AdSdk";
    private static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String name, String type, String msg) {
        log("[" + name + "][" + type + "] " + msg);
    }

    public static void log(String msg, Throwable e) {
        if (enabled) {
            Log.d(TAG, msg, e);
        }
    }

    public static void log(Throwable e) {
        log("", e);
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg, Throwable e) {
        if (enabled) {
            Log.e(TAG, msg, e);
        }
    }

    public static void error(Throwable e) {
        error("", e);
    }
}
