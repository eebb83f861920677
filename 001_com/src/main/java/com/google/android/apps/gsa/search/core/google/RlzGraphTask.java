package com.google.android.apps.gsa.search.core.google;

import a.b.b.b;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Graph node that waits for a runner future, then submits the producer module's work on that
 * runner.
 */
public final class RlzGraphTask extends a.b.a.a_2 {
    final RlzProducerModule callback;
    private final d.a.a_2 backgroundExecutor;
    private final a.b.d_2 futureSource;
    private final d.a.a_2 executorProvider;

    public RlzGraphTask(RlzProducerModule producerModule, d.a.a_2 provider, d.a.a_2 provider2, a.b.d_2 futureSupplier) {
        super(provider2, b.H(RlzGraphTask.class));
        this.callback = producerModule;
        this.executorProvider = provider;
        this.backgroundExecutor = provider2;
        this.futureSource = futureSupplier;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        // The transform runs on the executor from the first provider, while the second provider is
        // the one handed to the superclass.
        return com.google.common.util.concurrent.ak.b(this.futureSource.ib(), new RlzGraphTask$1(this, taskContext), (Executor) this.executorProvider.get());
    }
}
