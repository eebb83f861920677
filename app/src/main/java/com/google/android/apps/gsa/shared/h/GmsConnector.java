/*
 * Builds a GoogleApiClient for the given APIs, registers a ConnectionListener created with this
 * object for both callback kinds, and starts connecting at once in the constructor. isConnected
 * reads the connected flag under stateLock. Nothing in this class writes that flag, so it stays
 * false until other code sets it.
 */
package com.google.android.apps.gsa.shared.h;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

public class GmsConnector {
    boolean connected;
    final Object stateLock = new Object();
    private final ConnectionListener listener = new ConnectionListener(this);
    public final GoogleApiClient client;

    public GmsConnector(Context context, Api... gmsOptions) {
        GoogleApiClient.Builder connectionBuilder = new GoogleApiClient.Builder(context);
        for (Api api : gmsOptions) {
            connectionBuilder.addApi(api);
        }
        this.client = connectionBuilder.addConnectionCallbacks((ConnectionCallbacks) this.listener).addOnConnectionFailedListener((OnConnectionFailedListener) this.listener).build();
        this.client.connect();
    }

    public final boolean isConnected() {
        boolean z;
        synchronized (this.stateLock) {
            z = this.connected;
        }
        return z;
    }
}
