package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class ConfigureRecognitionTask$1 implements AsyncFunction {
    final ConfigureRecognitionTask owner;
    final ProducerMonitor taskContext;

    ConfigureRecognitionTask$1(ConfigureRecognitionTask owner, ProducerMonitor taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture apply(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Element 0 must be a CancelSignal and element 1 a RecognitionResultSink, or the cast throws.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.methodStarting();
        try {
            CancelSignal via = (CancelSignal) list.get(0);
            ((RecognitionResultSink) list.get(1)).onResult(via);
            // Completes with BAD_REQUEST whatever the sink did with the signal; only an exception
            // from onResult changes the outcome.
            return Futures.immediateFuture(VoiceSearchResult.BAD_REQUEST);
        } finally {
            // Runs on every exit path, so methodStarting is always paired with methodFinished.
            this.taskContext.methodFinished();
        }
    }
}
