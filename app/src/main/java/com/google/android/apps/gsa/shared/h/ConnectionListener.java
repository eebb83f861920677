/*
 * Receives GoogleApiClient callbacks for a GmsConnector, which registers this one object as both
 * its connection and failure listener; its sole effect is writing that connector's connected flag.
 */
package com.google.android.apps.gsa.shared.h;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

/**
 * Only onConnectionFailed changes state, setting outer.connected to true under stateLock; the other two do nothing.
 */
final class ConnectionListener implements ConnectionCallbacks, OnConnectionFailedListener {
    /**
     * Back-reference to the connector whose flag and lock are used; assigned once in the
     * constructor.
     */
    final GmsConnector outer;

    ConnectionListener(GmsConnector gmsConnector) {
        this.outer = gmsConnector;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // The write happens under the same lock that isConnected reads with, so reader threads see
        // the new value.
        synchronized (this.outer.stateLock) {
            this.outer.connected = true;
        }
    }
}
