package monitoring;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import connectivity.ConnectivityListener;

/** Glide's connectivity monitor (closed in the served library): the state AppBroadcastReceiver kind 4 keeps. */
public final class NetworkMonitor {
    public boolean isConnected;
    public ConnectivityListener listener;

    public static boolean checkConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
