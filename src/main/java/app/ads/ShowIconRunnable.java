/*
 * Captures an icon ad's frame size, margins and click listener and hands them to
 * IconAdManager.show when run, so the show happens on whichever thread the runnable is posted to.
 */
package app.ads;

import com.draretro.fun.IconClickListener;

/**
 * Shows the icon ad at marginLeft/marginTop of a width x height frame.
 */
public class ShowIconRunnable implements Runnable {
    private final int width;
    private final int height;
    private final int marginTop;
    private final int marginLeft;
    private final IconClickListener listener;

    public ShowIconRunnable(int width, int height, int marginTop, int marginLeft, IconClickListener listener) {
        this.width = width;
        this.height = height;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.listener = listener;
    }

    @Override
    public void run() {
        IconAdManager.getInstance().show(width, height, marginLeft, marginTop, listener);
    }
}
