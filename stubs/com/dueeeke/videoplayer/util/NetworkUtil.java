/* Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer, not served): the kind of network the
 * device is on, read from ConnectivityManager. */
package com.dueeeke.videoplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of network is in use.
 */
public class NetworkUtil {

    public static final int NO_NETWORK = 0;
    public static final int NETWORK_ETHERNET = 2;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_MOBILE = 4;
    public static final int NETWORK_UNKNOWN = 5;

    private NetworkUtil() {
    }

    /** One of the NETWORK_* values, or NO_NETWORK when nothing is connected. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_UNKNOWN;
        }
        NetworkInfo info;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // No ACCESS_NETWORK_STATE permission.
            return NETWORK_UNKNOWN;
        }
        if (info == null || !info.isConnected()) {
            return NO_NETWORK;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_UNKNOWN;
        }
    }
}
