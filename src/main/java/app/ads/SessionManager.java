package app.ads;

import com.draretro.fun.SDKAgent;

/**
 * The time away from the game: a return after more than a minute is a switch-in.
 */
public class SessionManager {

    private static final long SESSION_GAP_MS = 60000L;
    private static SessionManager instance = new SessionManager();
    private long pausedAt;

    public static SessionManager getInstance() {
        return instance;
    }

    public void start() {
        pausedAt = System.currentTimeMillis();
    }

    public void stop() {
        if (pausedAt > 0 && System.currentTimeMillis() - pausedAt > SESSION_GAP_MS) {
            SDKAgent.setSwitchInPending(true);
        }
        pausedAt = 0;
    }

    public void destroy() {
        pausedAt = 0;
    }
}
