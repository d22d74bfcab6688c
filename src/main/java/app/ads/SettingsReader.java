package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the settings that the app gives in its manifest's meta-data.
 */
public class SettingsReader {

    private static Bundle metaData() {
        try {
            ApplicationInfo info = AdSdkContext.context.getPackageManager().getApplicationInfo(
                    AdSdkContext.context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (Exception e) {
            AdLog.log("meta-data e", e);
            return new Bundle();
        }
    }

    public static String getString(String key) {
        Object value = metaData().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBoolean(String key) {
        return metaData().getBoolean(key, false);
    }
}
