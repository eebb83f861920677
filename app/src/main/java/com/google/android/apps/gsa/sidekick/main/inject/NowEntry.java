package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;

/**
 * What the Now entries are reached through: the controller of the entry list, the context, and
 * the location oracle that answers queries for entries.
 */
public class NowEntry {
    public final EntryController entryController;
    public final Context context;
    public final LocationOracle locationOracle;

    public NowEntry(EntryController entryController, Context context, LocationOracle locationOracle) {
        this.entryController = entryController;
        this.context = context;
        this.locationOracle = locationOracle;
    }
}
