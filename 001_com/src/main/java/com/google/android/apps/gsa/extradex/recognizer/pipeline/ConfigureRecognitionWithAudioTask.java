package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

/**
 * Like ConfigureRecognitionTask but combines three sources, and its callback requires the list to
 * hold at least three elements.
 */
public final class ConfigureRecognitionWithAudioTask extends a.b.a.a_2 {
    private final d.a.a_2 backgroundExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 firstSource;
    private final a.b.d_2 secondSource;
    private final a.b.d_2 thirdSource;
    private final a.b.d_2 fourthSource;

    public ConfigureRecognitionWithAudioTask(d.a.a_2 backgroundExecutorProvider, d.a.a_2 executorProvider, a.b.d_2 firstSource, a.b.d_2 secondSource, a.b.d_2 thirdSource, a.b.d_2 fourthSource) {
        super(executorProvider, a.b.b.b.H(ConfigureRecognitionWithAudioTask.class));
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.executorProvider = executorProvider;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
        this.fourthSource = fourthSource;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        // The three sources are listed in the order the callback reads them; the executor is
        // fetched from its provider on each call.
        return ak.b(ak.a(this.firstSource.ib(), this.secondSource.ib(), this.thirdSource.ib()), new ConfigureRecognitionWithAudioTask$1(this, taskContext), (Executor) this.backgroundExecutorProvider.get());
    }
}
