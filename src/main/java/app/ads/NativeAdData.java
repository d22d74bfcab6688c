package app.ads;

import com.draretro.fun.model.SelfAdData;

/**
 * A native campaign handed to the game, which draws it itself.
 */
public class NativeAdData {
    private SelfAdData data;
    private String placement;

    public void setData(SelfAdData data, String placement) {
        this.data = data;
        this.placement = placement;
    }

    public SelfAdData getData() {
        return data;
    }

    public String getPlacement() {
        return placement;
    }
}
