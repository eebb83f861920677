package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

/**
 * Producer whose six sources feed ProcessInputsCallback, which reads them by list position 0
 * through 5.
 */
public final class RecognitionPipelineProducer extends a.b.a.a_2 {
    private final d.a.a_2 executorProvider;
    private final d.a.a_2 baseExecutorProvider;
    private final a.b.d_2 firstSource;
    private final a.b.d_2 secondSource;
    private final a.b.d_2 thirdSource;
    private final a.b.d_2 fourthSource;
    private final a.b.d_2 fifthSource;
    private final a.b.d_2 sixthSource;

    public RecognitionPipelineProducer(d.a.a_2 executorProvider,
                                       d.a.a_2 baseExecutorProvider, a.b.d_2 firstSource,
                                       a.b.d_2 secondSource, a.b.d_2 thirdSource,
                                       a.b.d_2 fourthSource, a.b.d_2 fifthSource,
                                       a.b.d_2 sixthSource) {
        // The superclass gets baseExecutorProvider, while the callback below runs on the executor
        // from executorProvider.
        super(baseExecutorProvider, a.b.b.b.H(RecognitionPipelineProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.fourthSource = fourthSource;
        this.fifthSource = fifthSource;
        this.sixthSource = sixthSource;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 context) {
        // Keep the sources in this order: task runner, result source, an input that is only
        // awaited, request, listener, then status listener. ProcessInputsCallback casts by these
        // positions.
        return ak.b(ak.a(this.firstSource.ib(), this.secondSource.ib(), this.thirdSource.ib(), this.fourthSource.ib(), this.fifthSource.ib(), this.sixthSource.ib()), new ProcessInputsCallback(this, context), (Executor) this.executorProvider.get());
    }
}
