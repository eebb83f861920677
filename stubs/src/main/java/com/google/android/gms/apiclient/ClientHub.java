// Stand-in for Play services' client library (the hub behind a GoogleApiClient): holds its API
// clients, its lock and handler thread, and the state it is in, and runs manager tasks in order.
package com.google.android.gms.apiclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ClientHub {
    final Lock lock = new ReentrantLock();
    final Condition condition = this.lock.newCondition();
    final Context mContext;
    final Handler handler;
    final ClientSettings clientSettings;
    /** Each API with whether its connection is required. */
    final Map<Api, Boolean> apiClients;
    final Map<Api, Api.Client> clients;
    final GoogleApiAvailability availability;
    /** Makes the sign-in client; null when no sign-in is wanted. */
    final Api.ClientBuilder connectionFactory;
    final HubState state;
    ConnectionManager connectionManager;

    public ClientHub(Context context, Looper looper, ClientSettings clientSettings, Map<Api, Boolean> apiClients,
            Map<Api, Api.Client> clients, GoogleApiAvailability availability, Api.ClientBuilder connectionFactory) {
        this.mContext = context;
        this.clientSettings = clientSettings;
        this.apiClients = apiClients;
        this.clients = clients;
        this.availability = availability;
        this.connectionFactory = connectionFactory;
        this.state = new HubState(looper);
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    ((ManagerTask) msg.obj).run();
                } else if (msg.what == 2) {
                    throw (RuntimeException) msg.obj;
                }
            }
        };
    }

    /** Runs the task on the hub's looper, after those enqueued before it. */
    final void enqueue(ManagerTask task) {
        this.handler.sendMessage(this.handler.obtainMessage(1, task));
    }

    /** What a GoogleApiClient keeps across connections. */
    public static final class HubState {
        final Looper looper;
        Set scopes = Collections.emptySet();
        final Queue<PendingOperation> pendingOperations = new ArrayDeque<>();

        HubState(Looper looper) {
            this.looper = looper;
        }

        /** Drops the operations that waited for a connection. */
        final void resetState() {
            this.pendingOperations.clear();
        }
    }
}
