/*
 * Receives the binder from a service binding and wakes the thread waiting for it. The deadline is
 * fixed at construction from the clock and timeout. onServiceConnected stores the service
 * interface and opens the condition variable that connect blocks on.
 */
package com.google.android.apps.gsa.shared.velour;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.clock.Clock;

final class VelourServiceConnection implements ServiceConnection {
    final Clock clock;
    final ConditionVariable connected;
    final long deadlineMillis;
    VelourServiceInterface service;

    public VelourServiceConnection(Clock audioEventBus, long j) {
        this.clock = audioEventBus;
        this.connected = new ConditionVariable();
        this.deadlineMillis = this.clock.uptimeMillis() + j;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        VelourServiceInterface velourServiceProxy;
        if (iBinder == null) {
            velourServiceProxy = null;
        } else {
            // In the same process the binder is the service's own stub and is used directly;
            // otherwise calls go through a VelourServiceProxy that marshals them.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.apps.gsa.shared.velour.IVelourService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof VelourServiceInterface)) {
                velourServiceProxy = new VelourServiceProxy(iBinder);
            } else {
                velourServiceProxy = (VelourServiceInterface) queryLocalInterface;
            }
        }
        this.service = velourServiceProxy;
        this.connected.open();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only logs; the stored service and the opened condition stay as they are.
        Logger2.w("VelourServiceClient", "Connection to VelourService died.");
    }
}
