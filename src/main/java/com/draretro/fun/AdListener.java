package com.draretro.fun;

import app.ads.AdItem;

/**
 * What a game hears of an ad it asked for.
 */
public interface AdListener {
    void adLoaded(AdItem item);

    void adShown(AdItem item);

    void adClicked();

    void adClosed(AdItem item);
}
