// Stand-in for Play services' client library (the state a GoogleApiClient's hub is in: disconnected,
// connecting or connected).
package com.google.android.gms.apiclient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

public interface ConnectionState {
    void begin();

    PendingOperation addOperation(PendingOperation operation);

    PendingOperation enqueueWhenDisconnected(PendingOperation operation);

    void connect();

    void disconnect();

    void onConnected(Bundle connectionHint);

    void onConnectionFailed(ConnectionResult result, Api clientKey, int clientIndex);

    void onConnectionSuspended(int cause);
}
