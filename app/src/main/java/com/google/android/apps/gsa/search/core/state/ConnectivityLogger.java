package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;

/**
 * Records the network that a request is made on, as the text search worker takes it before it
 * fetches.
 */
public interface ConnectivityLogger {
    void logConnectivity(ConnectivitySnapshot snapshot, long requestId);
}
