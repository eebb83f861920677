package com.google.android.apps.gsa.sidekick.main.entry;

/**
 * An action taken on an entry, which EntryController.onEntryAction hands on to the refresh of the
 * entry tree.
 */
public class SearchboxConfig2 {
}
