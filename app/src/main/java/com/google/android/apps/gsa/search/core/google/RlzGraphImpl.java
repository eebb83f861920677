package com.google.android.apps.gsa.search.core.google;

import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SetFactory;
import dagger.producers.internal.Producers;

import java.util.Set;

import javax.inject.Provider;

/**
 * The RLZ graph of one refresh: its task waits for the request scope's runner and submits the
 * RLZ read on it. A graph runs once; refresh() hands out the same future each time.
 */
final class RlzGraphImpl implements RlzGraph {
    private final RlzGraphTask task;

    @SuppressWarnings("unchecked")
    RlzGraphImpl(RlzGraphBuilder builder) {
        Provider monitorProvider = DoubleCheck.provider(new RlzGraphFactory(builder.rlzGraphModule,
                InstanceFactory.create(this), SetFactory.<Object>create()));
        this.task = new RlzGraphTask(builder.rlzProducerModule, InstanceFactory.create(builder.executor),
                monitorProvider, Producers.producerFromProvider(InstanceFactory.create(builder.coreComponent.taskExecutor())));
    }

    @Override
    public ListenableFuture refresh() {
        return this.task.get();
    }
}
