package com.draretro.fun;

/**
 * Told the coins of each offer task done.
 */
public interface TaskActiveListener {
    void onReward(int coins);
}
