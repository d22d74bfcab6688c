package app.ads;

import android.app.Activity;

import com.facebook.Session;

import java.util.Arrays;

/**
 * Facebook login for MetaFacebook.
 */
public class FbUserHelper {

    private final Activity activity;

    public FbUserHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        return session != null && session.isOpened();
    }

    /** Opens a session that asks for these permissions. */
    public void requestPermissions(String... permissions) {
        Session.openActiveSession(activity, true, Arrays.asList(permissions), null);
    }
}
