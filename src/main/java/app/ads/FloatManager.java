package app.ads;

import android.app.Activity;
import android.view.View;

import com.draretro.fun.TaskActiveListener;

/**
 * Checks, on the resumed activity, the offer tasks done while the game was away.
 */
public class FloatManager implements Runnable {

    private final View view;
    private TaskActiveListener callback;

    public FloatManager(Activity activity) {
        this.view = activity.getWindow().getDecorView();
    }

    public void setCallback(TaskActiveListener callback) {
        this.callback = callback;
    }

    public void start() {
        view.post(this);
    }

    public void stop() {
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        SettingsReader.executeActiveTask(callback);
    }
}
