package com.google.android.apps.gsa.sidekick.main.entry;

/**
 * Each get() builds a new EntryVisibilityFilter around whatever CardFilter the provider returns at
 * that moment.
 */
public final class EntryVisibilityFilterFactory implements a.a.d_2 {
    private final d.a.a_2 entryFilterProvider;

    public EntryVisibilityFilterFactory(d.a.a_2 entryFilterProvider) {
        this.entryFilterProvider = entryFilterProvider;
    }

    @Override
    public final Object get() {
        com.google.android.apps.gsa.sidekick.main.entry.CardFilter entryFilter = (CardFilter)this.entryFilterProvider.get();
        return new EntryVisibilityFilter(entryFilter);
    }
}
