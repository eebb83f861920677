/*
 * Yields the URL of the HTTP request that the dispatch step built, read at position 1 of the input
 * values, as text.
 */
package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/** The address that the graph's request goes to, once the engine and the request are ready. */
public final class SuggestStep extends GraphStep {
    public SuggestStep(Provider executor, Provider dependencies, Producer httpEngineTask, Producer dispatchTask) {
        super(executor, dependencies, SuggestStep.class, httpEngineTask, dispatchTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) {
        // toExternalForm writes the whole URL, scheme, host, path and query together, as the
        // request will use it.
        return Futures.immediateFuture(((HttpRequestData) values.get(1)).url.toExternalForm());
    }
}
