/*
 * Connects clients once the availability check for the manager's context passes. A nonzero status
 * is wrapped in a ConnectionResult and reported through a separate queued task, and then no client
 * is connected. Otherwise the manager's own client connects if a connect was requested, and each
 * client in the map connects with its paired report callbacks.
 */
package com.google.android.gms.apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ConnectionReportCallbacks;

import java.util.Map;
import java.util.Set;

class ClientConnectTask extends ManagerTask {
    final ConnectionManager manager;
    /**
     * Maps each client to the report callbacks it is given when it connects.
     */
    private final Map clientCallbacks;

    public ClientConnectTask(ConnectionManager manager, Map clientCallbacks) {
        super(manager);
        this.manager = manager;
        this.clientCallbacks = clientCallbacks;
    }

    @Override
    public final void execute() {
        int bQ = this.manager.availability.isGooglePlayServicesAvailable(this.manager.mContext);
        if (bQ != 0) {
            // Services unavailable: report the status code as a connection error.
            final ConnectionResult connectionResult = new ConnectionResult(bQ, null);
            this.manager.clientHub.enqueue(new ManagerTask(this.manager) {
                @Override
                public final void execute() {
                    ClientConnectTask.this.manager.onConnectionError(connectionResult);
                }
            });
            return;
        }
        if (this.manager.connectRequested) {
            this.manager.client.connect();
        }
        for (Api.Client client : (Set<Api.Client>) this.clientCallbacks.keySet()) {
            client.connect((ConnectionReportCallbacks) this.clientCallbacks.get(client));
        }
    }
}
