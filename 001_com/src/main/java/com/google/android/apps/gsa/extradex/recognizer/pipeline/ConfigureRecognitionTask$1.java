package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import com.google.common.util.concurrent.u;

import java.util.List;

class ConfigureRecognitionTask$1 implements u {
    final ConfigureRecognitionTask owner;
    final a.b.b.a_2 taskContext;

    ConfigureRecognitionTask$1(ConfigureRecognitionTask owner, a.b.b.a_2 taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture ap(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Element 0 must be a CancelSignal and element 1 a RecognitionResultSink, or the cast throws.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.aqC();
        try {
            CancelSignal via = (CancelSignal) list.get(0);
            ((RecognitionResultSink) list.get(1)).onResult(via);
            // Completes with BAD_REQUEST whatever the sink did with the signal; only an exception
            // from onResult changes the outcome.
            return ak.bW(VoiceSearchResult.BAD_REQUEST);
        } finally {
            // Runs on every exit path, so aqC is always paired with aqD.
            this.taskContext.aqD();
        }
    }
}
