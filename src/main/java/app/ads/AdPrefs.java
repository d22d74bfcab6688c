package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, in one SharedPreferences file. Numbers read as -1 when never stored.
 */
public class AdPrefs {
    private static AdPrefs instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AdPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized AdPrefs getInstance() {
        if (instance == null || instance.context != AdSdkContext.context) {
            instance = new AdPrefs(AdSdkContext.context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Keeps the whole server response, and the time (s) of this refresh. */
    public void saveCfg(String response) {
        put("cfg", response);
        putLong("update_date_time", System.currentTimeMillis() / 1000L);
    }

    public String getCfg() {
        return getString("cfg");
    }

    /** The time (ms) of the last start, -1 before the first. */
    public void setLastRunTime(long time) {
        putLong("last_run_time", time);
    }

    public long getLastRunTime() {
        return getLong("last_run_time");
    }
}
