package app.ads;

import android.content.Context;

/**
 * Whether the app was installed from the Play Store, where some layouts are restricted.
 */
public class AdPolicy {

    public static boolean isRestricted(Context context) {
        try {
            return "com.android.vending".equals(
                    context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }
}
