package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

public final class WaitForSourcesTask extends a.b.a.a_2 {
    private final d.a.a_2 backgroundExecutorProvider;
    private final d.a.a_2 executorProvider;
    /**
     * Package-private so WaitForSourcesTask$1 can read the three sources through owner.
     */
    final a.b.d_2 firstSource;
    final a.b.d_2 secondSource;
    final a.b.d_2 thirdSource;

    public WaitForSourcesTask(d.a.a_2 backgroundExecutorProvider, d.a.a_2 executorProvider, a.b.d_2 firstSource, a.b.d_2 secondSource, a.b.d_2 thirdSource) {
        super(executorProvider, a.b.b.b.H(WaitForSourcesTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        // The sources are not touched here; their ib() calls happen only once the callback runs on
        // the executor fetched here.
        return ak.b(ak.bW(null), new WaitForSourcesTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
