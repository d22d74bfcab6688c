/*
 * Finds the user's country code and stores it in preferences under "geo". getAreaCode asks the SIM
 * and then the network. updateGeo falls back to the locale, and getGeo reads the stored value.
 */
package app.ads;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The user's country: the SIM's, else the network's, else the locale's.
 */
public class GeoLocator {

    public static String getAreaCode() {
        TelephonyManager tm = (TelephonyManager) AdSdkContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        // tm is null when the telephony service is unavailable, which leaves code null and the
        // result empty.
        String code = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(code) && tm != null) {
            code = tm.getNetworkCountryIso();
        }
        // Upper-cased, so "us" becomes "US"; a null code becomes "".
        return code == null ? "" : code.toUpperCase();
    }

    public static void updateGeo() {
        String geo = getAreaCode();
        if (TextUtils.isEmpty(geo)) {
            // The locale fallback exists only here; getAreaCode alone can return an empty string.
            geo = AdSdkContext.getLocaleSettings().getCountry();
        }
        AdPrefs.getInstance().put("geo", geo);
    }

    public static String getGeo() {
        String geo = AdPrefs.getInstance().getString("geo");
        // Empty until updateGeo has stored a value.
        return geo == null ? "" : geo;
    }
}
