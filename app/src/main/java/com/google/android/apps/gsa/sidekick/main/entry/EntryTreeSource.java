package com.google.android.apps.gsa.sidekick.main.entry;

/**
 * The entry provider that the Kato extradex loads (EntryProviderLoader.loadFromExtradex): the
 * source of the entry tree and its sync state.
 */
public interface EntryTreeSource extends EntryProvider {
}
