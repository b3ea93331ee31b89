/*
 * Reads the active network from ConnectivityManager and reduces it to a single small code.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * @return the active network: 0 none, 1 not connected, 2 ethernet, 3 wifi, 4 mobile data,
     * -1 another kind
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) return 0;
        // A network that is still connecting gives 1, not its type.
        if (!info.isConnected()) return 1;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 2;
            case ConnectivityManager.TYPE_WIFI:
                return 3;
            case ConnectivityManager.TYPE_MOBILE:
                return 4;
            default:
                // Every other network type falls through to this value.
                return -1;
        }
    }
}
