package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

/**
 * Combines firstSource and secondSource for ConfigureRecognitionTask$1, which reads them by
 * position: a CancelSignal first, then a RecognitionResultSink.
 */
public final class ConfigureRecognitionTask extends a.b.a.a_2 {
    private final d.a.a_2 backgroundExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 firstSource;
    private final a.b.d_2 secondSource;
    private final a.b.d_2 thirdSource;

    public ConfigureRecognitionTask(d.a.a_2 backgroundExecutorProvider, d.a.a_2 executorProvider, a.b.d_2 firstSource, a.b.d_2 secondSource, a.b.d_2 thirdSource) {
        super(executorProvider, a.b.b.b.H(ConfigureRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        // The background executor is fetched from its provider on each call rather than held from
        // construction.
        return ak.b(ak.a(this.firstSource.ib(), this.secondSource.ib()), new ConfigureRecognitionTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
