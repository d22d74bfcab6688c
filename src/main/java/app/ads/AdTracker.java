/*
 * Builds a track URL from the AD_SERVER setting, the package name, the ad type and the event,
 * adding page and ad id only when they are given. The request is sent through AdRequest's single
 * background thread. The response body is ignored and failures are only logged.
 */
package app.ads;

import android.net.Uri;

import com.draretro.fun.model.SelfAdData;

import java.io.IOException;

/**
 * Reports ad events (show, click, install) to the ad server's track endpoint.
 */
public class AdTracker implements AdRequestListener {

    private static AdTracker instance = new AdTracker();

    public static AdTracker getInstance() {
        return instance;
    }

    public void track(String page, String type, String event, SelfAdData data) {
        // AdSdkContext.context must already be set by the Application's onCreate before any track
        // call.
        Uri.Builder uri = Uri.parse(SettingsReader.getString("AD_SERVER") + "track").buildUpon()
                .appendQueryParameter("pkg", AdSdkContext.context.getPackageName())
                .appendQueryParameter("type", type)
                .appendQueryParameter("event", event);
        if (page != null) {
            uri.appendQueryParameter("page", page);
        }
        if (data != null) {
            uri.appendQueryParameter("id", String.valueOf(data.id));
        }
        new AdRequest(uri.build().toString()).send(this);
    }

    @Override
    public void onSuccess(AdResponse response) {
    }

    @Override
    public void onError(AdRequest request, IOException e) {
        AdLog.log("track failed " + request.url);
    }
}
