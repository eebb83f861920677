/*
 * An ExecuteActionTask for an entry's flow action. The superclass receives the helper, entry,
 * action, clock and action store, while context and sidekickModule are kept here for code that
 * reads them.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

/** Runs an entry's flow action (type 34): the action is logged as executed, as any entry action. */
public class EntryFlowTask extends ExecuteActionTask {
    final Context context;
    final SidekickModule sidekickModule;

    public EntryFlowTask(SidekickRequestHelper requestHelper, Context context, Entry entry, ActionInfo action,
            Clock clock, SidekickModule sidekickModule, ExecutedUserActionStore actionStore) {
        // The superclass is constructed first, so its state exists before context and
        // sidekickModule are set.
        super(requestHelper, entry, action, clock, actionStore);
        this.context = context;
        this.sidekickModule = sidekickModule;
    }
}
