/*
 * Dagger producer whose compute step waits on three upstream producers and then hands their values
 * to GraphStartupTask$1, which builds the search graph. The producer token is keyed on this class.
 * The executor for the build step is fetched from executorSupplier on each compute call.
 */
package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/*  Producer that waits for its three inputs and then builds the search graph
 *  from them.
 */
public final class GraphStartupTask extends AbstractProducer {
    private final Provider executorSupplier;
    private final Provider taskRunnerSupplier;
    private final Producer firstFutureSource;
    private final Producer secondFutureSource;
    private final Producer thirdFutureSource;

    public GraphStartupTask(Provider executorSupplier, Provider taskRunnerSupplier, Producer firstFutureSource, Producer secondFutureSource, Producer thirdFutureSource) {
        super(taskRunnerSupplier, ProducerToken.create(GraphStartupTask.class));
        this.executorSupplier = executorSupplier;
        this.taskRunnerSupplier = taskRunnerSupplier;
        this.firstFutureSource = firstFutureSource;
        this.secondFutureSource = secondFutureSource;
        this.thirdFutureSource = thirdFutureSource;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor context) {
        // Futures.allAsList keeps the array order in its result list and fails as soon as any
        // input fails. In that case the build step never runs and the failure reaches whoever
        // consumes this producer.
        ListenableFuture allInputs = Futures.allAsList(new ListenableFuture[]{firstFutureSource.get(), secondFutureSource.get(), thirdFutureSource.get()});
        // The monitor passed to compute goes into GraphStartupTask$1, which brackets the build
        // with methodStarting and methodFinished.
        return Futures.transformAsync(allInputs, new GraphStartupTask$1(this, context), (Executor) executorSupplier.get());
    }
}
