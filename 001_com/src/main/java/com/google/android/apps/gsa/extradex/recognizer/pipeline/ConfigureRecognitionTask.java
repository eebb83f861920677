package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Combines firstSource and secondSource for ConfigureRecognitionTask$1, which reads them by
 * position: a CancelSignal first, then a RecognitionResultSink.
 */
public final class ConfigureRecognitionTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;
    private final Producer thirdSource;

    public ConfigureRecognitionTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource, Producer thirdSource) {
        super(executorProvider, ProducerToken.create(ConfigureRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The background executor is fetched from its provider on each call rather than held from
        // construction.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get()), new ConfigureRecognitionTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
