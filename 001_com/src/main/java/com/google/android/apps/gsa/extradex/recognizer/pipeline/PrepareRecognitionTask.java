package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

/**
 * Combines firstSource and secondSource and passes them to PrepareRecognitionTask$1, which reads
 * the list by position: a VoiceSearchResult first, then a RecognitionResultSink.
 */
public final class PrepareRecognitionTask extends a.b.a.a_2 {
    private final d.a.a_2 backgroundExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 firstSource;
    private final a.b.d_2 secondSource;

    public PrepareRecognitionTask(d.a.a_2 backgroundExecutorProvider, d.a.a_2 executorProvider, a.b.d_2 firstSource, a.b.d_2 secondSource) {
        super(executorProvider, a.b.b.b.H(PrepareRecognitionTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        // The background executor is fetched from its provider each time this runs, not held from
        // construction.
        return ak.b(ak.a(this.firstSource.ib(), this.secondSource.ib()), new PrepareRecognitionTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
