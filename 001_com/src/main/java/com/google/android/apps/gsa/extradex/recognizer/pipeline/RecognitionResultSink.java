package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.util.concurrent.bc;

public abstract class RecognitionResultSink {
    /**
     * Created with each sink, so every sink has its own pendingResult.
     */
    public final bc pendingResult = new bc();

    public abstract void finish();

    public abstract void onResult(CancelSignal cancelSignal);

    public abstract boolean offerResult(CancelSignal cancelSignal);
}
