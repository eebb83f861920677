/*
 * Marks text search active the first time an event with flag 1 arrives while SearchState has a
 * query, notifying listeners once, after which getKey returns "textsearch". Nothing in this class
 * resets the flag, so later events leave it set.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

public class TextSearchState extends State {
    private final Lazy<SearchState> queryProvider;
    private boolean textSearchActive;

    public TextSearchState(Lazy<StateBundleHelper> coreExecutors, Lazy<SearchState> queryProvider) {
        super(coreExecutors, 8589934592L);
        this.queryProvider = queryProvider;
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        if (event.hasAnyFlag(1) && !this.textSearchActive && this.queryProvider.get().hasQuery()) {
            this.textSearchActive = true;
            notifyChanged();
        }
    }

    @Override
    public void dump(Dumper dumper) {
    }

    @Override
    public final String getKey() {
        return this.textSearchActive ? "textsearch" : null;
    }
}
