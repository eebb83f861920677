package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class FinishRecognitionTask$1 implements AsyncFunction {
    final FinishRecognitionTask owner;
    final ProducerMonitor taskContext;

    FinishRecognitionTask$1(FinishRecognitionTask owner, ProducerMonitor taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture apply(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Position 0 must be a VoiceSearchResult, and the list must hold at least two elements or
     * get(1) throws.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.methodStarting();
        try {
            VoiceSearchResult voiceSearchResult = (VoiceSearchResult) list.get(0);
            list.get(1);
            return Futures.immediateFuture(voiceSearchResult);
        } finally {
            // Runs on every exit so methodStarting and methodFinished stay paired.
            this.taskContext.methodFinished();
        }
    }
}
