// Stand-in for Play services' client library (com.google.android.gms.common.api.GoogleApiClient):
// Play services runs on this machine as part of the host, so connecting always succeeds at once;
// the registered callbacks hear of it on the client's looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps a disconnected, connecting or connected state under the object's lock. connect posts the
 * switch to connected to the looper's handler, and blockingConnect sets it at once and posts the
 * same notification; each registered onConnected runs only while the client is still connected.
 */
public class GoogleApiClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    final Context context;
    final List<Api> apis;
    final String accountName;
    private final Handler handler;
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private int state = DISCONNECTED;

    GoogleApiClient(Context context, Looper looper, List<Api> apis, String accountName,
            List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> listeners) {
        this.context = context;
        this.apis = apis;
        this.accountName = accountName;
        this.handler = new Handler(looper);
        this.connectionCallbacks.addAll(callbacks);
        this.failedListeners.addAll(listeners);
    }

    /** The context the client was built with. */
    public Context getContext() {
        return this.context;
    }

    /**
     * Failure listeners are stored but never called, unlike the library, where a failed connection
     * reaches them.
     */
    public void connect() {
        synchronized (this) {
            if (this.state != DISCONNECTED) {
                return;
            }
            this.state = CONNECTING;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                onConnectedNow();
            }
        });
    }

    /** Connects and waits; the on-device service answers before the time runs out. */
    public ConnectionResult blockingConnect(long time, TimeUnit unit) {
        // The time and unit are ignored, unlike the library, where blockingConnect can return a
        // timeout result.
        return blockingConnect();
    }

    /** Connects and waits until connected. */
    public ConnectionResult blockingConnect() {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = this.state == CONNECTED;
            this.state = CONNECTED;
        }
        if (!wasConnected) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyConnected();
                }
            });
        }
        return new ConnectionResult(0, null);
    }

    public void disconnect() {
        synchronized (this) {
            this.state = DISCONNECTED;
        }
    }

    public synchronized boolean isConnected() {
        return this.state == CONNECTED;
    }

    public synchronized boolean isConnecting() {
        return this.state == CONNECTING;
    }

    /** Unregisters connection callbacks. */
    public synchronized void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.connectionCallbacks.remove(callbacks);
    }

    /** Unregisters a connection failure listener. */
    public synchronized void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        this.failedListeners.remove(listener);
    }

    private void onConnectedNow() {
        synchronized (this) {
            if (this.state != CONNECTING) {
                return;
            }
            this.state = CONNECTED;
        }
        notifyConnected();
    }

    private void notifyConnected() {
        List<ConnectionCallbacks> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(this.connectionCallbacks);
        }
        for (ConnectionCallbacks callback : callbacks) {
            if (isConnected()) {
                callback.onConnected(null);
            }
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Collects the APIs, listeners, account and looper of a GoogleApiClient. */
    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> listeners = new ArrayList<>();
        private String accountName;
        /** The looper the callbacks run on; the context's main looper when left null. */
        public Looper fRw;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder addApi(Api api) {
            this.apis.add(api);
            return this;
        }

        /** Adds an API with its options. */
        public final Builder addApi(Api api, Object options) {
            // The options are dropped in this stub, unlike the library, which hands them to the
            // API's client.
            this.apis.add(api);
            return this;
        }

        public final Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public final Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.listeners.add(listener);
            return this;
        }

        public final Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public final GoogleApiClient build() {
            Looper looper = this.fRw != null ? this.fRw : this.context.getMainLooper();
            return new GoogleApiClient(this.context, looper, new ArrayList<>(this.apis), this.accountName, this.callbacks, this.listeners);
        }
    }
}
