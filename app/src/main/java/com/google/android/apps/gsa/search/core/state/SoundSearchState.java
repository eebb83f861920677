/*
 * Records whether a sound search has started in the session. On event bit 1 it checks the search
 * state's current query and, the first time that query is a sound search that is not hands-free,
 * latches soundSearchStarted and notifies listeners. From then on getKey returns "soundsearch"
 * instead of null.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class SoundSearchState extends State {
    /**
     * Set once and never cleared within this class.
     */
    private boolean soundSearchStarted;
    private final Lazy searchStateProvider;
    Query currentQuery;
    public Query defaultQuery = Query.EMPTY;

    public SoundSearchState(Lazy clock, Lazy searchStateProvider) {
        super(clock, 4398046511104L);
        this.searchStateProvider = searchStateProvider;
    }

    /**
     * Notifies listeners on every call, even with an unchanged query.
     */
    public final void setCurrentQuery(Query currentQuery) {
        this.currentQuery = currentQuery;
        notifyChanged();
    }

    @Override
    protected final void onStateChanged(StateEvent stateFlags) {
        if (stateFlags.hasAnyFlag(1L)) {
            boolean changed = false;
            Query currentQuery = ((SearchState) this.searchStateProvider.get()).query;
            // Only the first qualifying query sets the latch, so later events cause no further
            // notifications.
            if (!this.soundSearchStarted && isSoundSearchQuery(currentQuery)) {
                this.soundSearchStarted = true;
                changed = true;
            }
            if (changed) {
                notifyChanged();
            }
        }
    }

    @Override
    public final String getKey() {
        if (this.soundSearchStarted) {
            return "soundsearch";
        }
        return null;
    }

    @Override
    public void dump(Dumper dmpr) {
        dmpr.dumpTitle("SoundSearchState");
        dmpr.dumpTitle("mSoundSearchWorkerRequired");
        dmpr.dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.soundSearchStarted)));
    }

    protected static boolean isSoundSearchQuery(Query query) {
        // Either sound-search kind counts, but never a hands-free query.
        return (query.isSoundSearch() || query.isSoundSearchVariant()) && !query.isHandsFree();
    }
}
