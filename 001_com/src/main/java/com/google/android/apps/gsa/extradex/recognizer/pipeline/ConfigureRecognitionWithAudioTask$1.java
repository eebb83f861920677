package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import com.google.common.util.concurrent.u;

import java.util.List;

class ConfigureRecognitionWithAudioTask$1 implements u {
    final ConfigureRecognitionWithAudioTask owner;
    final a.b.b.a_2 taskContext;

    ConfigureRecognitionWithAudioTask$1(ConfigureRecognitionWithAudioTask owner, a.b.b.a_2 taskContext) {
        this.owner = owner;
        this.taskContext = taskContext;
    }

    @Override
    public final ListenableFuture ap(Object arg) {
        return onSourcesReady((List) arg);
    }

    /**
     * Reads a CancelSignal at 0 and a RecognitionResultSink at 1; a list with fewer than three
     * elements throws before onResult is reached.
     */
    public final ListenableFuture onSourcesReady(List list) {
        this.taskContext.aqC();
        try {
            CancelSignal via = (CancelSignal) list.get(0);
            RecognitionResultSink recognitionResultSink = (RecognitionResultSink) list.get(1);
            list.get(2);
            recognitionResultSink.onResult(via);
            // The result is always BAD_REQUEST unless onResult throws.
            return ak.bW(VoiceSearchResult.BAD_REQUEST);
        } finally {
            // Paired with aqC on every exit path, including a failed cast.
            this.taskContext.aqD();
        }
    }
}
