package com.google.android.apps.gsa.sidekick.main.entry;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new EntryVisibilityFilter around whatever CardFilter the provider returns at
 * that moment.
 */
public final class EntryVisibilityFilterFactory implements Factory {
    private final Provider entryFilterProvider;

    public EntryVisibilityFilterFactory(Provider entryFilterProvider) {
        this.entryFilterProvider = entryFilterProvider;
    }

    @Override
    public final Object get() {
        com.google.android.apps.gsa.sidekick.main.entry.CardFilter entryFilter = (CardFilter)this.entryFilterProvider.get();
        return new EntryVisibilityFilter(entryFilter);
    }
}
