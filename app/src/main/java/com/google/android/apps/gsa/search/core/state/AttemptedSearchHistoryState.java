/*
 * Records, once per object, that search history was requested. On a flag-1 state event it checks
 * that history is not yet requested, that config flag 440 is on and that SearchState's current
 * query needs search history. If all hold, it sets historyRequested and notifies listeners.
 * Nothing here clears the latch, so getKey returns null until then and "attemptedsearchhistory"
 * afterwards.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class AttemptedSearchHistoryState extends State {
    private boolean historyRequested;
    private final Lazy searchStateProvider;
    private final GsaConfigFlags configFlags;

    public AttemptedSearchHistoryState(Lazy baseProvider, Lazy searchStateProvider, GsaConfigFlags configFlags) {
        super(baseProvider, 68719476736L);
        this.searchStateProvider = searchStateProvider;
        this.configFlags = configFlags;
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        if (stateEvent.hasAnyFlag(1L) && !this.historyRequested && this.configFlags.getBoolean(440) && ((SearchState) this.searchStateProvider.get()).query.needsSearchHistory()) {
            this.historyRequested = true;
            notifyChanged();
        }
    }

    @Override
    public final String getKey() {
        return this.historyRequested ? "attemptedsearchhistory" : null;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("AttemptedSearchHistoryState");
        dumper.forKey("AttmptedSearchHistoryWorker required").dumpValue(Redactable.of(Boolean.valueOf(this.historyRequested)));
    }
}
