/*
 * Connection state for the hub while it is not connected. Operations added in this state are only
 * stored in the hub's pending list, and operations that need a connection are refused with an
 * IllegalStateException. begin() disconnects every client and clears the scopes; connect() builds
 * a fresh ConnectionManager from the hub's settings, starts it and wakes threads waiting on the
 * hub's condition.
 */
package com.google.android.gms.apiclient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

import java.util.Collection;
import java.util.Collections;

public class DisconnectedState implements ConnectionState {
    private final ClientHub clientHub;

    public DisconnectedState(ClientHub hub) {
        this.clientHub = hub;
    }

    @Override
    public final PendingOperation addOperation(PendingOperation operation) {
        this.clientHub.state.pendingOperations.add(operation);
        return operation;
    }

    @Override
    public final PendingOperation enqueueWhenDisconnected(PendingOperation operation) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final void begin() {
        for (Api.Client client : this.clientHub.clients.values()) {
            client.disconnect();
        }
        this.clientHub.state.scopes = Collections.emptySet();
    }

    @Override
    public final void disconnect() {
        this.clientHub.state.resetState();
    }

    @Override
    public final void connect() {
        ClientHub clientHub = this.clientHub;
        clientHub.lock.lock();
        try {
            clientHub.connectionManager = new ConnectionManager(clientHub, clientHub.clientSettings, clientHub.apiClients, clientHub.availability, clientHub.connectionFactory, clientHub.lock, clientHub.mContext);
            // The manager is created and begun while the hub lock is held, so threads woken by
            // signalAll see it already started.
            clientHub.connectionManager.begin();
            clientHub.condition.signalAll();
        } finally {
            clientHub.lock.unlock();
        }
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, Api clientKey, int clientIndex) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
