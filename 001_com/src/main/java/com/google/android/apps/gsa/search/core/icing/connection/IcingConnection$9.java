package com.google.android.apps.gsa.search.core.icing.connection;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.gms.appdatasearch.GlobalSearchQuerySpecification;
import com.google.android.gms.appdatasearch.SearchResults;

/**
 * Runs on the connection's executor: one global query, whose results go to the callback. A query
 * with no corpus filters finds nothing and is not sent.
 */
public class IcingConnection$9 extends NamedRunnable {
    final IcingConnection connection;
    final boolean flushFirst;
    final boolean noFilters;
    final String input;
    final int maxResults;
    final GlobalSearchQuerySpecification spec;
    final ResultCallback callback;

    public IcingConnection$9(IcingConnection connection, String name, int taskPriority, int resourcePermissions,
            boolean flushFirst, boolean noFilters, String input, int maxResults, GlobalSearchQuerySpecification spec,
            ResultCallback callback) {
        super(name, taskPriority, resourcePermissions);
        this.connection = connection;
        this.flushFirst = flushFirst;
        this.noFilters = noFilters;
        this.input = input;
        this.maxResults = maxResults;
        this.spec = spec;
        this.callback = callback;
    }

    @Override
    public void run() {
        SearchResults results = this.noFilters ? null : this.connection.queryGlobal(this.input, this.maxResults, this.spec);
        this.callback.onResult(results);
    }
}
