package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x login session: opening one grants the asked permissions at
 * once (no login screen, no server) and makes it the active session of the process.
 */
public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session active;

    private SessionState state = SessionState.CREATED;
    private final List<String> permissions = new ArrayList<String>();

    public static Session getActiveSession() {
        return active;
    }

    public static void setActiveSession(Session session) {
        active = session;
    }

    /** The session kept from an earlier login in this process, or null. */
    public static Session openActiveSessionFromCache(Context context) {
        return active != null && active.isOpened() ? active : null;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
            List<String> permissions, StatusCallback callback) {
        Session session = new Session();
        session.permissions.addAll(permissions);
        session.state = SessionState.OPENED;
        active = session;
        if (callback != null) {
            callback.call(session, session.state, null);
        }
        return session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public SessionState getState() {
        return state;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
