/*
 * Copies the query string of the fetch result's own query into the result as its prefetched query,
 * and yields that same string.
 */
package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/** Records the text of the graph's query as the query that the result was fetched ahead for. */
public final class PrefetchStep extends GraphStep {
    public PrefetchStep(Provider executor, Provider dependencies, Producer requestTask) {
        super(executor, dependencies, PrefetchStep.class, requestTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) {
        FetchResult result = (FetchResult) values.get(0);
        // The text comes from the result itself, not from the graph's inputs, so the recorded
        // query always matches the query the result was built for; a null string is recorded and
        // yielded as is.
        String query = result.getQuery().queryString;
        result.setPrefetchedQuery(query);
        return Futures.immediateFuture(query);
    }
}
