package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/**
 * Joins the branches of the graph: the count of bytes the result received, once the result is
 * resolved and the request's address is known.
 */
public final class RankStep extends GraphStep {
    public RankStep(Provider executor, Provider dependencies, Producer completionTask, Producer resolveTask,
            Producer requestTask, Producer configTask, Producer suggestTask) {
        super(executor, dependencies, RankStep.class, completionTask, resolveTask, requestTask, configTask, suggestTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) {
        return Futures.immediateFuture(values.get(0));
    }
}
