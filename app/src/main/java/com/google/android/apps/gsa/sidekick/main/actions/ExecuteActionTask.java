package com.google.android.apps.gsa.sidekick.main.actions;

import android.os.AsyncTask;

import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

/**
 * Runs an entry's action off the main thread: the action is logged as executed in the action
 * store, which keeps it and sends it to the server with the next request.
 */
public class ExecuteActionTask extends AsyncTask<Void, Void, Void> {
    final SidekickRequestHelper requestHelper;
    final Entry entry;
    final ActionInfo action;
    final Clock clock;
    final ExecutedUserActionStore actionStore;

    public ExecuteActionTask(SidekickRequestHelper requestHelper, Entry entry, ActionInfo action, Clock clock,
            ExecutedUserActionStore actionStore) {
        this.requestHelper = requestHelper;
        this.entry = entry;
        this.action = action;
        this.clock = clock;
        this.actionStore = actionStore;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.actionStore.logAction(this.entry, this.action);
        return null;
    }
}
