package com.google.android.apps.gsa.shared.io;

/** Told of each new ConnectivityInfo while a NetworkMonitor is started. */
public interface NetworkMonitorListener {
    void onConnectivityInfoChanged(ConnectivityInfo info);
}
