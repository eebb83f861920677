package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

/**
 * Watches the device's network: the current ConnectivityInfo, change notifications while started,
 * round-trip-time samples, and a snapshot of the requests made under one ConnectivityInfo.
 */
public interface NetworkMonitor extends Dumpable {
    ConnectivityInfo getConnectivityInfo();

    /** Starts reporting changes to the listener, until stop. */
    void start(NetworkMonitorListener listener);

    void stop();

    /** Registers this monitor as an observer of the registry's round-trip-time samples. */
    void setRttObserverRegistry(RttObserverRegistry registry);

    /** A context that tracks the requests made while the network is as the info describes. */
    ConnectivitySnapshot getConnectivitySnapshot(ConnectivityInfo info);
}
