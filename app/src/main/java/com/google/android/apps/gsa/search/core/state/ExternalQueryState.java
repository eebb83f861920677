/*
 * Sets workerRequired the first time an event with flag 0x1 finds no active search and a current
 * query from an external intent, app or search. It then notifies once, and getKey returns
 * "externalquery" from then on; this class never clears the flag.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class ExternalQueryState extends State {
    private boolean workerRequired;
    private final Lazy queryProvider;

    public ExternalQueryState(Lazy stateManager, Lazy querySate) {
        super(stateManager, 549755813888L);
        this.queryProvider = querySate;
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        boolean change = false;
        // Short-circuit order means SearchState is fetched only while the flag is still off.
        if(event.hasAnyFlag(0x1) && (!this.workerRequired) && (!((SearchState)this.queryProvider.get()).isSearchActive())) {
            Query query = ((SearchState)this.queryProvider.get()).currentQuery;
            if(query.isExternalIntentQuery() || query.isExternalAppQuery() || query.isExternalSearchQuery()) {
                this.workerRequired = true;
                change = true;
            }
        }

        if(change) {
            this.notifyChanged();
        }
    }

    @Override
    public final String getKey() {
        return this.workerRequired ? "externalquery" : null;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ExternalQueryState");
        dumper.forKey("Is worker required").dumpValue(Redactable.ofBoolean(this.workerRequired));
    }
}
