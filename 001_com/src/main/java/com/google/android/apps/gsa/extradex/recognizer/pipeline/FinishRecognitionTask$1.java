package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import com.google.common.util.concurrent.u;

import java.util.List;

class FinishRecognitionTask$1 implements u {
    final FinishRecognitionTask owner;
    final a.b.b.a_2 taskContext;

    FinishRecognitionTask$1(FinishRecognitionTask owner, a.b.b.a_2 taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture ap(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Position 0 must be a VoiceSearchResult, and the list must hold at least two elements or
     * get(1) throws.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.aqC();
        try {
            VoiceSearchResult voiceSearchResult = (VoiceSearchResult) list.get(0);
            list.get(1);
            return ak.bW(voiceSearchResult);
        } finally {
            // Runs on every exit so aqC and aqD stay paired.
            this.taskContext.aqD();
        }
    }
}
