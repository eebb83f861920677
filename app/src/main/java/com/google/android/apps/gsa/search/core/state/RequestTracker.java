package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;

/**
 * Records the network that a voice query starts on, against the query's own connectivity context.
 */
public interface RequestTracker {
    void trackConnectivity(ConnectivitySnapshot snapshot, ConnectivityContext queryContext);
}
