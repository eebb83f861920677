package com.google.android.apps.gsa.tasks.producers;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * A task of a producer graph: once every input has its value, run gets them in the order the
 * wiring hands the inputs, on the graph's executor, bracketed by the monitor's methodStarting and
 * methodFinished. A failed input fails the task without running it.
 */
public abstract class GraphStep extends AbstractProducer {
    private final Provider executor;
    private final Producer[] inputs;

    protected GraphStep(Provider executor, Provider monitorProvider, Class<?> type, Producer... inputs) {
        super(monitorProvider, ProducerToken.create(type));
        this.executor = executor;
        this.inputs = inputs;
    }

    @Override
    protected final ListenableFuture compute(final ProducerMonitor monitor) {
        ListenableFuture[] futures = new ListenableFuture[this.inputs.length];
        for (int i = 0; i < futures.length; i++) {
            futures[i] = this.inputs[i].get();
        }
        return Futures.transformAsync(Futures.allAsList(futures), new AsyncFunction<List<Object>, Object>() {
            @Override
            public ListenableFuture<Object> apply(List<Object> values) throws Exception {
                monitor.methodStarting();
                try {
                    return run(values);
                } finally {
                    monitor.methodFinished();
                }
            }
        }, (Executor) this.executor.get());
    }

    /** The task's work, given its inputs' values. */
    protected abstract ListenableFuture run(List<Object> values) throws Exception;
}
