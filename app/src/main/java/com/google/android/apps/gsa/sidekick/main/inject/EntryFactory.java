/*
 * Dagger factory that, on every get call, builds a new EntryVisibilityFilter around the
 * EntryCardFilter obtained from its provider.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.sidekick.main.entry.EntryCardFilter;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EntryFactory implements Factory {
    private final Provider entryProvider;

    @Override
    public final Object get() {
        EntryCardFilter entryCardFilter = (EntryCardFilter) entryProvider.get();
        EntryVisibilityFilter entryVisibilityFilter = new EntryVisibilityFilter(entryCardFilter);
        // A constructor call never yields null, so this check only keeps the non-nullable provides
        // contract explicit.
        return Preconditions.checkNotNull(entryVisibilityFilter,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public EntryFactory(Provider entryProvider) {
        this.entryProvider = entryProvider;
    }
}
