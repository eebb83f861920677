/*
 * Per-client report callbacks that feed connection results back into a ConnectionManager. Each
 * instance keeps the client key and index it was created for, so a failure is reported against
 * that client. Both callbacks require the looper stored in the hub state, take the manager's lock,
 * and act only in their own phase: binding reports in phase 0 lead to finishAccountResolution,
 * validation reports in phase 1 to finishAccountValidation, each once allCallbacksReceived returns
 * true.
 */
package com.google.android.gms.apiclient;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ConnectionReportCallbacks;
import com.google.android.gms.common.internal.Preconditions;

import java.lang.ref.WeakReference;

class ServiceBindingCallbacks implements ConnectionReportCallbacks {
    private final Api clientKey;
    private final int clientIndex;
    /**
     * Held weakly; if the manager is gone, both callbacks return without checking the thread or
     * taking the lock.
     */
    private final WeakReference managerRef;

    public ServiceBindingCallbacks(ConnectionManager manager, Api clientKey, int clientIndex) {
        this.managerRef = new WeakReference<>(manager);
        this.clientKey = clientKey;
        this.clientIndex = clientIndex;
    }

    @Override
    public final void onReportAccountValidation(ConnectionResult result) {
        boolean z = false;
        ConnectionManager connectionManager = (ConnectionManager) this.managerRef.get();
        if (connectionManager != null) {
            // checkState fails with the message below when this stays false, that is, on any other
            // thread.
            if (Looper.myLooper() == connectionManager.clientHub.state.looper) {
                z = true;
            }
            Preconditions.checkState(z, "onReportAccountValidation must be called on the GoogleApiClient handler thread");
            connectionManager.lock.lock();
            try {
                if (connectionManager.isInPhase(1)) {
                    // Only failures are reported to the manager; either way the check below still
                    // runs, so whichever report arrives last can finish the step.
                    if (!result.isSuccess()) {
                        connectionManager.reportFailure(result, this.clientKey, this.clientIndex);
                    }
                    if (connectionManager.allCallbacksReceived()) {
                        connectionManager.finishAccountValidation();
                    }
                }
            } finally {
                connectionManager.lock.unlock();
            }
        }
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        boolean z = false;
        ConnectionManager connectionManager = (ConnectionManager) this.managerRef.get();
        if (connectionManager != null) {
            if (Looper.myLooper() == connectionManager.clientHub.state.looper) {
                z = true;
            }
            Preconditions.checkState(z, "onReportServiceBinding must be called on the GoogleApiClient handler thread");
            connectionManager.lock.lock();
            try {
                if (connectionManager.isInPhase(0)) {
                    if (!result.isSuccess()) {
                        connectionManager.reportFailure(result, this.clientKey, this.clientIndex);
                    }
                    if (connectionManager.allCallbacksReceived()) {
                        connectionManager.finishAccountResolution();
                    }
                }
            } finally {
                connectionManager.lock.unlock();
            }
        }
    }
}
