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
 * Like ConfigureRecognitionTask but combines three sources, and its callback requires the list to
 * hold at least three elements.
 */
public final class ConfigureRecognitionWithAudioTask extends AbstractProducer {
    private final Provider backgroundExecutorProvider;
    private final Provider executorProvider;
    private final Producer firstSource;
    private final Producer secondSource;
    private final Producer thirdSource;
    private final Producer fourthSource;

    public ConfigureRecognitionWithAudioTask(Provider backgroundExecutorProvider, Provider executorProvider, Producer firstSource, Producer secondSource, Producer thirdSource, Producer fourthSource) {
        super(executorProvider, ProducerToken.create(ConfigureRecognitionWithAudioTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.fourthSource = fourthSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The three sources are listed in the order the callback reads them; the executor is
        // fetched from its provider on each call.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get(), this.thirdSource.get()), new ConfigureRecognitionWithAudioTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
