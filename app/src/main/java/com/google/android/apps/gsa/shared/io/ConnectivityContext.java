package com.google.android.apps.gsa.shared.io;

/** What a request knows of the network it is made on. */
public interface ConnectivityContext {
    boolean isConnected();
}
