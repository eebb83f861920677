/*
 * Dagger producer step that waits for a DecoratingRunner from an upstream producer. It then
 * submits a ReadRlzCallable for its module to that runner and returns the future from that
 * submission. compute chains these two steps with transformAsync on the executor from the first
 * provider. The second provider is handed to the AbstractProducer base.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.common.util.concurrent.Futures;
import dagger.producers.Producer;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.common.util.concurrent.AsyncFunction;

public final class RlzGraphTask extends AbstractProducer {
    final RlzProducerModule callback;
    private final Provider backgroundExecutor;
    private final Producer futureSource;
    private final Provider executorProvider;

    public RlzGraphTask(RlzProducerModule producerModule, Provider provider, Provider provider2, Producer futureSupplier) {
        super(provider2, ProducerToken.create(RlzGraphTask.class));
        this.callback = producerModule;
        this.executorProvider = provider;
        this.backgroundExecutor = provider2;
        this.futureSource = futureSupplier;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        // If the upstream future fails, transformAsync passes that failure on and FetchRlzFunction
        // never runs.
        return Futures.transformAsync(this.futureSource.get(), new FetchRlzFunction(this, taskContext), (Executor) this.executorProvider.get());
    }

    static class FetchRlzFunction implements AsyncFunction {
        final RlzGraphTask owner;
        final ProducerMonitor taskContext;

        FetchRlzFunction(RlzGraphTask rlzGraphTask, ProducerMonitor context) {
            this.owner = rlzGraphTask;
            this.taskContext = context;
        }

        @Override
        public final ListenableFuture apply(Object obj) {
            ListenableFuture result;
            // The upstream output is cast to DecoratingRunner; any other type throws
            // ClassCastException here.
            result = fetchWith((DecoratingRunner) obj);
            return result;
        }

        public final ListenableFuture fetchWith(DecoratingRunner decoratingRunner) {
            RlzProducerModule producerModule;
            // methodStarting and methodFinished bracket only the submission, not the callable's
            // run, because finally fires as soon as submit returns.
            this.taskContext.methodStarting();
            try {
                producerModule = this.owner.callback;
                return decoratingRunner.submit(new RlzProducerModule.ReadRlzCallable(producerModule));
            } finally {
                this.taskContext.methodFinished();
            }
        }
    }
}
