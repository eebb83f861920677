package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/**
 * The bytes of the response's body. A transport error or an error status fails the step with the
 * response's exception.
 */
public final class RelayStep extends GraphStep {
    public RelayStep(Provider executor, Provider dependencies, Producer pipelineTask) {
        super(executor, dependencies, RelayStep.class, pipelineTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) throws Exception {
        return Futures.immediateFuture(((CompletedHttpResponse) values.get(0)).getResponseBytes());
    }
}
