package app.ads;

/**
 * First start-up step: restores the push switch saved by SDKAgent.setPushEnable (1 on, 2 off) and
 * updates the geo.
 */
public class UiSetupRunnable implements Runnable {
    @Override
    public void run() {
        AdFlags.pushEnable = AdPrefs.getInstance().getInt("app_push_enable") != 2;
        GeoLocator.updateGeo();
    }
}
