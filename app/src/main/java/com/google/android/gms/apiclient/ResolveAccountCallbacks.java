/*
 * Handles the answer to an account resolution request for a ConnectionManager, held weakly so a
 * result for a collected manager is dropped. The work is queued on the hub as a ManagerTask, so it
 * runs under the manager's lock and only while the manager is still in phase 0. A success stores
 * the account, session id and extras before finishing resolution; a failure either resets sign-in
 * and still finishes resolution, or is reported as an error.
 */
package com.google.android.gms.apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.AccountAccessors;
import com.google.android.gms.common.internal.BaseResolveAccountCallbacks;
import com.google.android.gms.common.internal.ResolveAccountResponse;

import java.lang.ref.WeakReference;

class ResolveAccountCallbacks extends BaseResolveAccountCallbacks {
    private final WeakReference managerRef;

    ResolveAccountCallbacks(ConnectionManager manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void onResolveAccountResult(ResolveAccountResponse result) {
        ConnectionManager manager = (ConnectionManager) this.managerRef.get();
        if (manager != null) {
            manager.clientHub.enqueue(new ManagerTask(manager) {
                @Override
                public final void execute() {
                    if (manager.isInPhase(0)) {
                        ConnectionResult connectionResult = result.connectionResult;
                        if (connectionResult.isSuccess()) {
                            // These fields are all written before finishAccountResolution is
                            // called, so they hold the new values by then.
                            manager.account = AccountAccessors.getAccount(result.accountAccessor);
                            manager.accountResolved = true;
                            manager.sessionId = result.sessionId;
                            manager.extras = result.extras;
                            manager.finishAccountResolution();
                            return;
                        }
                        if (manager.shouldRetry(connectionResult)) {
                            manager.resetSignIn();
                            manager.finishAccountResolution();
                        } else {
                            manager.onConnectionError(connectionResult);
                        }
                    }
                }
            });
        }
    }
}
