/*
 * Reports whether the active network is connected. It answers false when the system gives no
 * connectivity service or there is no active network.
 */
package com.telvanix.WebUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connection.
 */
public class ServiceManager {

    Context context;

    public ServiceManager(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only the device's link state is read; no request is made.
        return info != null && info.isConnected();
    }
}
