/*
 * Reports through ConnectivityManager whether the device has an active network that is connected.
 */
package com.galnedor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDector {

    private Context mContext;

    public ConnectionDector(Context context) {
        this.mContext = context;
    }

    public boolean isconnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }
}
