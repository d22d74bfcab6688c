package com.draretro.fun;

/**
 * Told when the player clicks the icon ad.
 */
public interface IconClickListener {
    void onIconClick();
}
