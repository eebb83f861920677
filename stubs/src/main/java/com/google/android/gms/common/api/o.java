// Stand-in for Play services' client library (com.google.android.gms.common.api.GoogleApiClient.Builder):
// collects the APIs, listeners, account and looper of a GoogleApiClient.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class o {
    private final Context context;
    private final List<Api> apis = new ArrayList<>();
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<GoogleApiClient.OnConnectionFailedListener> listeners = new ArrayList<>();
    private String accountName;
    /** The looper the callbacks run on; the context's main looper when left null. */
    public Looper fRw;

    public o(Context context) {
        this.context = context;
    }

    /** Adds an API. */
    public final o a(Api api) {
        this.apis.add(api);
        return this;
    }

    /** Adds an API with its options. */
    public final o a(Api api, Object options) {
        this.apis.add(api);
        return this;
    }

    public final o c(GoogleApiClient.ConnectionCallbacks callbacks) {
        this.callbacks.add(callbacks);
        return this;
    }

    public final o c(GoogleApiClient.OnConnectionFailedListener listener) {
        this.listeners.add(listener);
        return this;
    }

    /** Sets the account name. */
    public final o kg(String accountName) {
        this.accountName = accountName;
        return this;
    }

    /** Builds the client. */
    public final GoogleApiClient ayA() {
        Looper looper = this.fRw != null ? this.fRw : this.context.getMainLooper();
        return new GoogleApiClient(this.context, looper, new ArrayList<>(this.apis), this.accountName, this.callbacks, this.listeners);
    }
}
