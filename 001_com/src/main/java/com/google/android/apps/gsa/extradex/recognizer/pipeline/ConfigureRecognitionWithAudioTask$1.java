package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class ConfigureRecognitionWithAudioTask$1 implements AsyncFunction {
    final ConfigureRecognitionWithAudioTask owner;
    final ProducerMonitor taskContext;

    ConfigureRecognitionWithAudioTask$1(ConfigureRecognitionWithAudioTask owner, ProducerMonitor taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture apply(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Reads a CancelSignal at 0 and a RecognitionResultSink at 1; a list with fewer than three
     * elements throws before onResult is reached.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.methodStarting();
        try {
            CancelSignal via = (CancelSignal) list.get(0);
            RecognitionResultSink recognitionResultSink = (RecognitionResultSink) list.get(1);
            list.get(2);
            recognitionResultSink.onResult(via);
            // The result is always BAD_REQUEST unless onResult throws.
            return Futures.immediateFuture(VoiceSearchResult.BAD_REQUEST);
        } finally {
            // Paired with methodStarting on every exit path, including a failed cast.
            this.taskContext.methodFinished();
        }
    }
}
