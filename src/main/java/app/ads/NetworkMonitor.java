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

    private static NetworkMonitor registered;

    public static void start() {
        if (registered == null) {
            registered = new NetworkMonitor();
            AdSdkContext.context.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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
