/*
 * Reports whether the device has an active network that is connected, using the context kept from
 * construction.
 */
package com.torrania.kws.infrastructure.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
    protected Context context;

    public NetworkStatus(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; a network that exists but is
        // not yet connected also counts as unavailable.
        return info != null && info.isConnected();
    }
}
