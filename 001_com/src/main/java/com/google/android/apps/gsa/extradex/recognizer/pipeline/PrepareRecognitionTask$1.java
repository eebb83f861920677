package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class PrepareRecognitionTask$1 implements AsyncFunction {
    final PrepareRecognitionTask owner;
    final ProducerMonitor taskContext;

    PrepareRecognitionTask$1(PrepareRecognitionTask owner, ProducerMonitor taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture apply(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Element 0 must be a VoiceSearchResult and element 1 a RecognitionResultSink, or the cast
     * throws; a shorter list throws IndexOutOfBoundsException.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.methodStarting();
        try {
            VoiceSearchResult voiceSearchResult = (VoiceSearchResult) list.get(0);
            ((RecognitionResultSink) list.get(1)).offerResult(CancelSignal.CLOSE);
            // Built only after the sink has been offered CLOSE, so an exception from offerResult
            // replaces this result.
            return Futures.immediateFuture(voiceSearchResult);
        } finally {
            // Sits in finally so methodFinished follows methodStarting even when a get, cast or offerResult throws.
            this.taskContext.methodFinished();
        }
    }
}
