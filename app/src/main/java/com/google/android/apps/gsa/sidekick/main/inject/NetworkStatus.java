package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Whether the device can reach the network now, as the system's connectivity service reports it. */
public class NetworkStatus {
    private final ConnectivityManager connectivityManager;

    public NetworkStatus(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** True when the active network offers an internet connection. */
    public boolean isNetworkAvailable() {
        if (this.connectivityManager == null) {
            return false;
        }
        NetworkCapabilities capabilities =
                this.connectivityManager.getNetworkCapabilities(this.connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
