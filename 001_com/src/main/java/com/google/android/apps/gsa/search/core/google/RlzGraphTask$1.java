package com.google.android.apps.gsa.search.core.google;

import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.monitoring.ProducerMonitor;

class RlzGraphTask$1 implements AsyncFunction {
    final RlzGraphTask owner;
    final ProducerMonitor taskContext;

    RlzGraphTask$1(RlzGraphTask rlzGraphTask, ProducerMonitor context) {
        this.owner = rlzGraphTask;
        this.taskContext = context;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        ListenableFuture result;
        // The input is the value of futureSource's future, which must be a DecoratingRunner or the
        // cast throws.
        result = fetchWith((DecoratingRunner) obj);
        return result;
    }

    public final ListenableFuture fetchWith(DecoratingRunner decoratingRunner) {
        RlzProducerModule producerModule;
        // These taskContext calls bracket the submit; the finally keeps them paired even if submit
        // throws.
        this.taskContext.methodStarting();
        try {
            producerModule = this.owner.callback;
            return decoratingRunner.submit(new RlzProducerModule$1(producerModule));
        } finally {
            this.taskContext.methodFinished();
        }
    }
}
