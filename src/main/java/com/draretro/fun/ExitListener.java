package com.draretro.fun;

/**
 * The exit dialog's answer.
 */
public interface ExitListener {
    void onExit();

    void onCancel();
}
