package app.ads;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.TaskActiveListener;

/**
 * Hands a task's reward on to the game's listener (SDKAgent.setTaskActivedListener).
 */
public class ActiveTaskListenerImpl implements TaskActiveListener {
    @Override
    public void onReward(int coins) {
        if (SDKAgent.activeListener != null) {
            SDKAgent.activeListener.onReward(coins);
        }
    }
}
