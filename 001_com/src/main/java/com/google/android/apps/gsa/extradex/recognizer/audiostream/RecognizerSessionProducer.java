package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

/**
 * Producer with two sources; SessionCallback waits on both but returns only the second.
 */
public final class RecognizerSessionProducer extends a.b.a.a_2 {
    private final d.a.a_2 executorProvider;
    private final d.a.a_2 baseExecutorProvider;
    private final a.b.d_2 firstSource;
    private final a.b.d_2 secondSource;

    public RecognizerSessionProducer(d.a.a_2 executorProvider,
                                     d.a.a_2 baseExecutorProvider, a.b.d_2 firstSource,
                                     a.b.d_2 secondSource) {
        super(baseExecutorProvider, a.b.b.b.H(RecognizerSessionProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 context) {
        // Keep this order: SessionCallback discards index 0 and casts index 1.
        return ak.b(ak.a(this.firstSource.ib(), this.secondSource.ib()), new SessionCallback(this, context), (Executor) this.executorProvider.get());
    }
}
