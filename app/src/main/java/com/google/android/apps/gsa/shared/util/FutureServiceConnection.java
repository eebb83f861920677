package com.google.android.apps.gsa.shared.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.common.util.concurrent.SettableFuture;

/**
 * A service connection whose bound interface arrives through a future: serviceFuture is set with
 * what asDataSource makes of the binder once the service connects, and fails if the service
 * disconnects first.
 */
public abstract class FutureServiceConnection implements ServiceConnection {
    public final SettableFuture serviceFuture = SettableFuture.create();

    /** The interface that the caller uses, over the service's binder. */
    protected abstract Object asDataSource(IBinder binder);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        serviceFuture.set(asDataSource(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceFuture.setException(new IllegalStateException("Service disconnected: " + name));
    }
}
