/*
 * Dagger producer with a single input. It waits for the model-data future, then on the injected
 * executor wraps the data in a new GoogleEndpointer and yields it. If the data future fails, no
 * endpointer is built and this producer fails too.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.speech.micro.GoogleEndpointer;
import com.google.speech.micro.GoogleEndpointerData;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Builds a GoogleEndpointer from the loaded model data once the data future completes.
 */
public final class EndpointerCreateTask extends AbstractProducer {
    private final Provider executorProvider;
    private final Provider sequencer;
    private final Producer dataInput;

    public EndpointerCreateTask(Provider executorProvider, Provider sequencer, Producer inputData) {
        // The token ties monitoring events to this producer class.
        super(sequencer, ProducerToken.create(EndpointerCreateTask.class));
        this.executorProvider = executorProvider;
        this.sequencer = sequencer;
        this.dataInput = inputData;
    }

    @Override
    protected final ListenableFuture compute(final ProducerMonitor scope) {
        // There is only one input, so no allAsList is needed. transformAsync runs the function
        // when dataInput completes, on the executor given last.
        return Futures.transformAsync(this.dataInput.get(), new AsyncFunction() {
            @Override
            public final ListenableFuture apply(Object obj) {
                // A value of another type throws ClassCastException here, before methodStarting
                // runs, so the monitor sees no start for that run.
                return createEndpointer((GoogleEndpointerData) obj);
            }

            public final ListenableFuture createEndpointer(GoogleEndpointerData data) {
                scope.methodStarting();
                try {
                    // Construction runs on the executor inside the scope, and the returned future
                    // is already done. A constructor exception fails the task.
                    return Futures.immediateFuture(new GoogleEndpointer(data));
                } finally {
                    // Pairs with methodStarting, and finally keeps the pair balanced when
                    // construction throws.
                    scope.methodFinished();
                }
            }
        }, (Executor) this.executorProvider.get());
    }
}
