package com.google.android.gms.apiclient;

import com.google.android.gms.common.api.ApiClient;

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
        // Each client validates the account held by the manager at the time this task runs.
        for (ApiClient client : (ArrayList<ApiClient>) this.callbacks) {
            client.validateAccount(this.manager.account);
        }
    }
}
