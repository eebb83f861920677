/*
 * Asks each client in the list to validate an account; it passes whatever account the manager
 * holds at the moment the task runs, not when it was created.
 */
package com.google.android.gms.apiclient;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;

class NotifyAccountTask extends ManagerTask {
    final ConnectionManager manager;
    private final ArrayList callbacks;

    public NotifyAccountTask(ConnectionManager manager, ArrayList callbacks) {
        super(manager);
        this.manager = manager;
        this.callbacks = callbacks;
    }

    @Override
    public final void execute() {
        for (Api.Client client : (ArrayList<Api.Client>) this.callbacks) {
            client.validateAccount(this.manager.account);
        }
    }
}
