/*
 * Registers a connectivity receiver on the SDK's context and asks the runtime to refresh the
 * config when a network connects while no config is ready yet.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Refreshes a missing config when the network comes back.
 */
public class NetworkMonitor extends BroadcastReceiver {

    /** The app context it listens on. */
    private static Context registered;

    public static void start() {
        // Comparing with the stored context keeps repeated start calls from registering a second
        // receiver on the same context.
        if (registered != AdSdkContext.context) {
            registered = AdSdkContext.context;
            registered.registerReceiver(new NetworkMonitor(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info != null && info.isConnected() && !AdFlags.configReady) {
            AdSdkContext.getRuntime().refreshConfig();
        }
    }
}
