// Stand-in for Play services' client library (the connecting state of a GoogleApiClient's hub): walks
// its API clients through service binding and account resolution (phase 0), account validation
// (phase 1) and sign-in (phase 2), then hands the account and scopes to each client.
package com.google.android.gms.apiclient;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Drives a hub's connection through numbered phases: begin makes one binding callback per client,
 * builds the sign-in client when a factory is given, and counts the pending steps; each finish
 * method moves on one phase and enqueues its task on the hub's looper, up to phase 3, when the
 * scopes go out and waiters on the hub's condition are woken. Client failures keep the lowest
 * client index and are acted on once every report of the phase is in; any error sets phase -1,
 * disconnects all clients and detaches this manager from the hub.
 */
public class ConnectionManager implements ConnectionState {
    private static final int CONNECTED = 3;

    final ClientHub clientHub;
    final ClientSettings clientSettings;
    final Map<Api, Boolean> apiClients;
    final GoogleApiAvailability availability;
    final Api.ClientBuilder connectionFactory;
    final Lock lock;
    final Context mContext;
    SignInClient client;
    boolean connectRequested;
    boolean accountResolved;
    Account account;
    String sessionId;
    Bundle extras;
    private int phase;
    private int pendingReports;
    private int pendingSteps;
    private ConnectionResult failure;
    private int failureIndex = Integer.MAX_VALUE;

    public ConnectionManager(ClientHub clientHub, ClientSettings clientSettings, Map<Api, Boolean> apiClients,
            GoogleApiAvailability availability, Api.ClientBuilder connectionFactory, Lock lock, Context mContext) {
        this.clientHub = clientHub;
        this.clientSettings = clientSettings;
        this.apiClients = apiClients;
        this.availability = availability;
        this.connectionFactory = connectionFactory;
        this.lock = lock;
        this.mContext = mContext;
    }

    @Override
    public void begin() {
        this.phase = 0;
        Map<Api.Client, ServiceBindingCallbacks> callbacks = new HashMap<>();
        int index = 0;
        for (Map.Entry<Api, Api.Client> entry : this.clientHub.clients.entrySet()) {
            callbacks.put(entry.getValue(), new ServiceBindingCallbacks(this, entry.getKey(), index++));
        }
        this.pendingReports = callbacks.size();
        if (this.connectionFactory != null) {
            ConnectionCallbacks signInCallbacks = new ConnectionCallbacks(this);
            this.client = (SignInClient) this.connectionFactory.buildClient(this.mContext, this.clientHub.state.looper,
                    this.clientSettings, null, signInCallbacks, signInCallbacks);
            this.connectRequested = true;
        }
        // One step for the binding reports, one for the account when signing in.
        this.pendingSteps = (callbacks.isEmpty() ? 0 : 1) + (this.connectRequested ? 1 : 0);
        this.clientHub.enqueue(new ClientConnectTask(this, callbacks));
        if (this.pendingSteps == 0) {
            this.pendingSteps = 1;
            finishAccountResolution();
        }
    }

    final boolean isInPhase(int expected) {
        return this.phase == expected;
    }

    /** Counts one report in; true once every report of the phase is in and none failed. */
    final boolean allCallbacksReceived() {
        this.pendingReports--;
        if (this.pendingReports > 0) {
            return false;
        }
        if (this.failure != null) {
            onConnectionError(this.failure);
            return false;
        }
        return true;
    }

    final void reportFailure(ConnectionResult result, Api clientKey, int clientIndex) {
        if (this.failure == null || clientIndex < this.failureIndex) {
            this.failure = result;
            this.failureIndex = clientIndex;
        }
    }

    /** A failure that needs no user action lets the connection go on without sign-in. */
    final boolean shouldRetry(ConnectionResult result) {
        return this.connectRequested && !result.hasResolution();
    }

    final void resetSignIn() {
        this.connectRequested = false;
        this.accountResolved = false;
        this.account = null;
        if (this.client != null) {
            this.client.disconnect();
        }
    }

    final void finishAccountResolution() {
        this.pendingSteps--;
        if (this.pendingSteps > 0) {
            return;
        }
        this.phase = 1;
        this.pendingReports = this.clientHub.clients.size();
        if (this.pendingReports == 0) {
            finishAccountValidation();
            return;
        }
        this.clientHub.enqueue(new NotifyAccountTask(this, new ArrayList<>(this.clientHub.clients.values())));
    }

    final void finishAccountValidation() {
        this.phase = 2;
        if (this.connectRequested && this.accountResolved) {
            this.clientHub.enqueue(new AuthorizeClientTask(this));
        } else {
            finishSignIn();
        }
    }

    final void finishSignIn() {
        this.phase = CONNECTED;
        this.clientHub.enqueue(new ScopesNotifyTask(this, new ArrayList<>(this.clientHub.clients.values())));
        this.clientHub.condition.signalAll();
    }

    /** The scopes that the client settings ask for. */
    final Set computeRequiredScopes() {
        // In Play services the required scopes come from the client settings; this stub always
        // gives a new empty set, whatever the settings hold.
        return new HashSet();
    }

    final void onConnectionError(ConnectionResult result) {
        this.failure = result;
        this.phase = -1;
        for (Api.Client apiClient : this.clientHub.clients.values()) {
            apiClient.disconnect();
        }
        if (this.client != null) {
            this.client.disconnect();
        }
        this.clientHub.connectionManager = null;
        this.clientHub.condition.signalAll();
    }

    @Override
    public PendingOperation addOperation(PendingOperation operation) {
        this.clientHub.state.pendingOperations.add(operation);
        return operation;
    }

    @Override
    public PendingOperation enqueueWhenDisconnected(PendingOperation operation) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public void connect() {
    }

    @Override
    public void disconnect() {
        onConnectionError(new ConnectionResult(13, null));
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result, Api clientKey, int clientIndex) {
        reportFailure(result, clientKey, clientIndex);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        onConnectionError(new ConnectionResult(8, null));
    }
}
