package com.google.android.apps.gsa.search.core.google;

import com.google.common.util.concurrent.Futures;
import dagger.producers.Producer;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Graph node that waits for a runner future, then submits the producer module's work on that
 * runner.
 */
public final class RlzGraphTask extends AbstractProducer {
    final RlzProducerModule callback;
    private final Provider backgroundExecutor;
    private final Producer futureSource;
    private final Provider executorProvider;

    public RlzGraphTask(RlzProducerModule producerModule, Provider provider, Provider provider2, Producer futureSupplier) {
        super(provider2, ProducerToken.create(RlzGraphTask.class));
        this.callback = producerModule;
        this.executorProvider = provider;
        this.backgroundExecutor = provider2;
        this.futureSource = futureSupplier;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The transform runs on the executor from the first provider, while the second provider is
        // the one handed to the superclass.
        return Futures.transformAsync(this.futureSource.get(), new RlzGraphTask$1(this, taskContext), (Executor) this.executorProvider.get());
    }
}
