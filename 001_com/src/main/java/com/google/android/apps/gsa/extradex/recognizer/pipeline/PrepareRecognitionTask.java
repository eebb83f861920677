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
 * Combines firstSource and secondSource and passes them to PrepareRecognitionTask$1, which reads
 * the list by position: a VoiceSearchResult first, then a RecognitionResultSink.
 */
public final class PrepareRecognitionTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;

    public PrepareRecognitionTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource) {
        super(executorProvider, ProducerToken.create(PrepareRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The background executor is fetched from its provider each time this runs, not held from
        // construction.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get()), new PrepareRecognitionTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
