package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import com.google.common.util.concurrent.u;

import java.util.List;

class PrepareRecognitionTask$1 implements u {
    final PrepareRecognitionTask owner;
    final a.b.b.a_2 taskContext;

    PrepareRecognitionTask$1(PrepareRecognitionTask owner, a.b.b.a_2 taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture ap(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Element 0 must be a VoiceSearchResult and element 1 a RecognitionResultSink, or the cast
     * throws; a shorter list throws IndexOutOfBoundsException.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.aqC();
        try {
            VoiceSearchResult voiceSearchResult = (VoiceSearchResult) list.get(0);
            ((RecognitionResultSink) list.get(1)).offerResult(CancelSignal.CLOSE);
            // Built only after the sink has been offered CLOSE, so an exception from offerResult
            // replaces this result.
            return ak.bW(voiceSearchResult);
        } finally {
            // Sits in finally so aqD follows aqC even when a get, cast or offerResult throws.
            this.taskContext.aqD();
        }
    }
}
