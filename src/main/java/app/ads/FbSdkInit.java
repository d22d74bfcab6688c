package app.ads;

import android.app.Activity;

import com.facebook.Session;

/**
 * Facebook start-up for MetaFacebook: restores the login session kept from an earlier login.
 */
public class FbSdkInit {

    public static void init(Activity activity) {
        Session.openActiveSessionFromCache(activity);
    }
}
