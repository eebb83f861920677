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
 * Combines firstSource and secondSource; FinishRecognitionTask$1 completes with the
 * VoiceSearchResult found at position 0.
 */
public final class FinishRecognitionTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;

    public FinishRecognitionTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource) {
        super(executorProvider, ProducerToken.create(FinishRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The background executor is fetched from its provider each time this runs.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get()), new FinishRecognitionTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
