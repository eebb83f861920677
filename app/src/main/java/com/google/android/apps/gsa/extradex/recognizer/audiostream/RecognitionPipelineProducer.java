/*
 * Dagger producer that waits on six upstream producers. Once all of them succeed, it hands their
 * values to ProcessInputsCallback, which submits the result-delivery task. The base class runs
 * compute with the base executor, while the transform step runs on the executor from
 * executorProvider. allAsList fails as a whole if any input fails, and the callback then never
 * runs.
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

public final class RecognitionPipelineProducer extends AbstractProducer {
    private final Provider executorProvider;
    private final Provider baseExecutorProvider;
    private final Producer firstSource;
    private final Producer secondSource;
    private final Producer thirdSource;
    private final Producer fourthSource;
    private final Producer fifthSource;
    private final Producer sixthSource;

    public RecognitionPipelineProducer(Provider executorProvider,
                                       Provider baseExecutorProvider, Producer firstSource,
                                       Producer secondSource, Producer thirdSource,
                                       Producer fourthSource, Producer fifthSource,
                                       Producer sixthSource) {
        // The token ties this producer's monitoring to its class.
        super(baseExecutorProvider, ProducerToken.create(RecognitionPipelineProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.fourthSource = fourthSource;
        this.fifthSource = fifthSource;
        this.sixthSource = sixthSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor context) {
        // The inputs are listed first through sixth, and ProcessInputsCallback reads them by that
        // same index, so a reorder here needs the same reorder there. executorProvider.get() is
        // called anew on each compute.
        return Futures.transformAsync(Futures.allAsList(this.firstSource.get(), this.secondSource.get(), this.thirdSource.get(), this.fourthSource.get(), this.fifthSource.get(), this.sixthSource.get()), new ProcessInputsCallback(this, context), (Executor) this.executorProvider.get());
    }
}
