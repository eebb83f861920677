/*
 * Combines two upstream producer results and hands them to SessionCallback, whose returned future
 * becomes this producer's output. allAsList waits for both sources; if either fails or is
 * cancelled, the combined future fails and the callback never runs.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Producer with two sources; SessionCallback waits on both but returns only the second.
 */
public final class RecognizerSessionProducer extends AbstractProducer {
    private final Provider executorProvider;
    private final Provider baseExecutorProvider;
    private final Producer firstSource;
    private final Producer secondSource;

    public RecognizerSessionProducer(Provider executorProvider,
                                     Provider baseExecutorProvider, Producer firstSource,
                                     Producer secondSource) {
        // The superclass receives baseExecutorProvider, while compute runs the callback on the
        // executor from executorProvider; the two may differ.
        super(baseExecutorProvider, ProducerToken.create(RecognizerSessionProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    /**
     * Each compute call builds a fresh SessionCallback carrying this producer and the monitor
     * passed in.
     */
    @Override
    protected final ListenableFuture compute(ProducerMonitor context) {
        // Keep this order: SessionCallback discards index 0 and casts index 1.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get()), new SessionCallback(this, context), (Executor) this.executorProvider.get());
    }
}
