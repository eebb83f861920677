/*
 * Asks each listed client for its remote service, passing the manager's account and the hub's
 * scopes.
 */
package com.google.android.gms.apiclient;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;

class ScopesNotifyTask extends ManagerTask {
    final ConnectionManager manager;
    private final ArrayList callbacks;

    public ScopesNotifyTask(ConnectionManager manager, ArrayList callbacks) {
        super(manager);
        this.manager = manager;
        this.callbacks = callbacks;
    }

    @Override
    public final void execute() {
        // An empty scope set is filled from computeRequiredScopes and stored on the hub state, so
        // later tasks see the filled set.
        if (this.manager.clientHub.state.scopes.isEmpty()) {
            this.manager.clientHub.state.scopes = this.manager.computeRequiredScopes();
        }
        for (Api.Client client : (ArrayList<Api.Client>) this.callbacks) {
            client.getRemoteService(this.manager.account, this.manager.clientHub.state.scopes);
        }
    }
}
