package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.draretro.fun.SDKAgent;

/**
 * The time away from the game: staying away more than a minute makes the return a switch-in.
 */
public class SessionManager implements Runnable {

    private static final long SESSION_GAP_MS = 60000L;
    private static SessionManager instance = new SessionManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SessionManager getInstance() {
        return instance;
    }

    public void start() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, SESSION_GAP_MS);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    public void destroy() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        SDKAgent.setSwitchInPending(true);
    }
}
