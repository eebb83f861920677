/*
 * Listens to the manager's client connection: on connect it asks the client to resolve the
 * account, with the answer handled by ResolveAccountCallbacks; on failure it either resets and
 * finishes sign-in or reports the error.
 */
package com.google.android.gms.apiclient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    final ConnectionManager manager;

    ConnectionCallbacks(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.manager.client.resolveAccount(new ResolveAccountCallbacks(this.manager));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // This path is not wrapped in a ManagerTask, so it takes the manager's lock itself.
        this.manager.lock.lock();
        try {
            if (this.manager.shouldRetry(result)) {
                this.manager.resetSignIn();
                this.manager.finishSignIn();
            } else {
                this.manager.onConnectionError(result);
            }
        } finally {
            this.manager.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
