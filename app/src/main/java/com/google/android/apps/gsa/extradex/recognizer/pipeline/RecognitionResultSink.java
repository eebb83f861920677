/*
 * Base for a consumer of cancel signals that owns a settable future created with each instance;
 * subclasses define finish and both ways of delivering a signal.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;

public abstract class RecognitionResultSink {
    public final SettableFuture pendingResult = SettableFuture.create();

    public abstract void finish();

    public abstract void onResult(CancelSignal cancelSignal);

    public abstract boolean offerResult(CancelSignal cancelSignal);
}
