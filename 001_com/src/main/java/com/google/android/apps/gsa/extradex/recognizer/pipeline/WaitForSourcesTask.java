package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WaitForSourcesTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    /**
     * Package-private so WaitForSourcesTask$1 can read the three sources through owner.
     */
    final Producer firstSource;
    final Producer secondSource;
    final Producer thirdSource;

    public WaitForSourcesTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource, Producer thirdSource) {
        super(executorProvider, ProducerToken.create(WaitForSourcesTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The sources are not touched here; their get() calls happen only once the callback runs on
        // the executor fetched here.
        return Futures.transformAsync(Futures.immediateFuture(null), new WaitForSourcesTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
