package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

/**
 * Holds a query handed in to run in the background. Setting one raises this state's flag
 * (2147483648); SearchGraphState then takes it, clearing it here, and runs it when it is a
 * searchable background query.
 */
public class CorpusConfig extends State {
    public Query pendingQuery;

    public CorpusConfig(Lazy eventBus) {
        super(eventBus, 2147483648L);
    }

    public final void setPendingQuery(Query query) {
        this.pendingQuery = query;
        notifyChanged();
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("CorpusConfig");
        dumper.forKey("pending query").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.pendingQuery != null)));
    }
}
