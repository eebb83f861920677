/*
 * Receives a sign-in result for a ConnectionManager and moves its handling onto the hub's task
 * queue, so the work runs as a ManagerTask under the manager's lock. Only if the manager is still
 * in phase 2 does the result act: a success finishes sign-in, and a failure either resets and
 * finishes sign-in or is reported as a connection error.
 */
package com.google.android.gms.apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.signin.internal.AuthAccountResult;
import com.google.android.gms.signin.internal.BaseSignInCallbacks;

import java.lang.ref.WeakReference;

class AuthAccountResultCallbacks extends BaseSignInCallbacks {
    /**
     * Held weakly, so if the manager has been collected onSignInResult queues nothing.
     */
    private final WeakReference managerRef;

    AuthAccountResultCallbacks(ConnectionManager manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public final void onSignInResult(ConnectionResult connectionResult, AuthAccountResult authAccountResult) {
        ConnectionManager manager = (ConnectionManager) this.managerRef.get();
        if (manager != null) {
            manager.clientHub.enqueue(new ManagerTask(manager) {
                @Override
                public final void execute() {
                    // A result that arrives after the manager has left phase 2 is dropped without
                    // effect.
                    if (manager.isInPhase(2)) {
                        if (connectionResult.isSuccess()) {
                            manager.finishSignIn();
                            return;
                        }
                        if (manager.shouldRetry(connectionResult)) {
                            manager.resetSignIn();
                            manager.finishSignIn();
                        } else {
                            manager.onConnectionError(connectionResult);
                        }
                    }
                }
            });
        }
    }
}
