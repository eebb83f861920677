/*
 * Defers three producers until the background executor runs, then gathers their futures into one
 * list and returns what FutureDescriber.describeAll makes of it. compute starts from an already
 * completed null future, so transformAsync schedules CombineSourcesFunction on the executor at
 * once. The callback reads the three sources through its owner and calls get on each in order.
 * Monitor starting and finished calls bracket that work.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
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
     * Package-private so CombineSourcesFunction can read the three sources through owner.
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

    /**
     * The immediate null future carries no data; it only serves to run combineSources on the
     * background executor instead of the calling thread.
     */
    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // The sources are not touched here; their get() calls happen only once the callback runs on
        // the executor fetched here.
        return Futures.transformAsync(Futures.immediateFuture(null), new CombineSourcesFunction(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }

    static class CombineSourcesFunction implements AsyncFunction {
        final WaitForSourcesTask owner;
        final ProducerMonitor taskContext;

        CombineSourcesFunction(WaitForSourcesTask owner, ProducerMonitor taskContext) {
            this.owner = owner;
            this.taskContext = taskContext;
        }

        @Override
        public final ListenableFuture apply(Object arg) {
            // arg is the null from compute's immediate future and is not passed on.
            return combineSources();
        }

        public final ListenableFuture combineSources() {
            this.taskContext.methodStarting();
            try {
                Producer futureSupplier1 = this.owner.firstSource;
                Producer futureSupplier2 = this.owner.secondSource;
                Producer futureSupplier3 = this.owner.thirdSource;
                // ImmutableList.of rejects null elements with NullPointerException, so a source
                // whose get returns null fails the output, and the finally block still calls
                // methodFinished.
                return FutureDescriber.describeAll(ImmutableList.of(futureSupplier1.get(), futureSupplier2.get(), futureSupplier3.get()));
            } finally {
                this.taskContext.methodFinished();
            }
        }
    }
}
