package com.google.android.apps.gsa.sidekick.main.actions;

import com.google.protos.sidekick.entries.Entry;

/** An entry's new version, for the entry provider to put in the place of the old one. */
public class EntryUpdateAction {
    public final Entry entry;

    public EntryUpdateAction(Entry entry) {
        this.entry = entry;
    }
}
