package com.google.android.apps.gsa.sidekick.main.entryactions;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;

/**
 * The entry action launcher that the cards, the reminder scheduler and the action UI are handed:
 * the card options (launchAction, refreshEntries) under the name those callers use, built from the
 * same five dependencies.
 */
public class EntryActionLauncher extends CardOptions
        implements com.google.android.apps.gsa.shared.events.ActionEventListener {
    public EntryActionLauncher(Context context, SidekickRequestHelper requestHelper,
            EntryController entryController, Clock clock, ExecutedUserActionStore executedUserActionStore) {
        super(context, requestHelper, entryController, clock, executedUserActionStore);
    }
}
