/*
 * Starts sign-in on the manager's client with its account and the hub's current scopes; the answer
 * returns through AuthAccountResultCallbacks.
 */
package com.google.android.gms.apiclient;

class AuthorizeClientTask extends ManagerTask {
    final ConnectionManager manager;

    AuthorizeClientTask(ConnectionManager manager) {
        super(manager);
        this.manager = manager;
    }

    @Override
    public final void execute() {
        this.manager.client.signIn(this.manager.account, this.manager.clientHub.state.scopes, new AuthAccountResultCallbacks(this.manager));
    }
}
