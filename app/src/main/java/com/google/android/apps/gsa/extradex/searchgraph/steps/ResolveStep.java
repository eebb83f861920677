package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/** The result of the graph, handed on once the query it was fetched ahead for is recorded. */
public final class ResolveStep extends GraphStep {
    public ResolveStep(Provider executor, Provider dependencies, Producer requestTask, Producer prefetchTask, Producer configTask) {
        super(executor, dependencies, ResolveStep.class, requestTask, prefetchTask, configTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) {
        return Futures.immediateFuture(values.get(0));
    }
}
