package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubAdServer;

/** Starts the stub ad server, points the AD_SERVER setting at it and waits for the SDK's requests. */
public class TestServer {

    public static StubAdServer start() throws Exception {
        StubAdServer server = new StubAdServer();
        setMeta("AD_SERVER", server.url());
        return server;
    }

    public static void setMeta(String key, Object value) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        if (value instanceof Boolean) {
            info.applicationInfo.metaData.putBoolean(key, (Boolean) value);
        } else {
            info.applicationInfo.metaData.putString(key, (String) value);
        }
    }

    /** Waits until the requests and downloads queued so far, and those they queue, are done. */
    public static void drain() throws Exception {
        for (int i = 0; i < 3; i++) {
            AdRequest.EXECUTOR.submit(() -> { }).get();
        }
    }

    /** Fetches the config from the server into the SDK. */
    public static void refresh() throws Exception {
        AdSdkContext.getRuntime().refreshConfig();
        drain();
    }
}
