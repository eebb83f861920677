package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The search service's record of the network that its search requests are made on, which the text
 * and voice search workers report to (SearchServiceComponent.getStateRouter): whether each of the
 * last requests went out connected, and how many went out with no network, for the dumps.
 */
public class StateRouter implements ConnectivityLogger, RequestTracker, Dumpable {
    static final int MAX_REQUESTS = 20;

    private final Map<Long, Boolean> connectedByRequest = new LinkedHashMap<Long, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Boolean> eldest) {
            return size() > MAX_REQUESTS;
        }
    };
    private int disconnectedRequests;
    private boolean lastVoiceQueryConnected;

    @Override
    public synchronized void logConnectivity(ConnectivitySnapshot snapshot, long requestId) {
        boolean connected = snapshot != null && snapshot.isConnected();
        this.connectedByRequest.put(requestId, connected);
        if (!connected) {
            this.disconnectedRequests++;
        }
    }

    @Override
    public synchronized void trackConnectivity(ConnectivitySnapshot snapshot, ConnectivityContext queryContext) {
        boolean connected = snapshot != null ? snapshot.isConnected() : queryContext != null && queryContext.isConnected();
        this.lastVoiceQueryConnected = connected;
        if (!connected) {
            this.disconnectedRequests++;
        }
    }

    /** Whether the request of that id went out connected; null when it is not among the last ones. */
    public synchronized Boolean wasConnected(long requestId) {
        return this.connectedByRequest.get(requestId);
    }

    @Override
    public synchronized void dump(Dumper dumper) {
        dumper.dumpTitle("StateRouter");
        dumper.forKey("Requests without network").dumpValue(Redactable.nonSensitive(String.valueOf(this.disconnectedRequests)));
        dumper.forKey("Last voice query connected").dumpValue(Redactable.nonSensitive(String.valueOf(this.lastVoiceQueryConnected)));
        dumper.forKey("Recent requests").dumpValue(Redactable.nonSensitive(String.valueOf(this.connectedByRequest)));
    }
}
