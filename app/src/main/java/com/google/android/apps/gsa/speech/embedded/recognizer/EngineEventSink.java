package com.google.android.apps.gsa.speech.embedded.recognizer;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;

/**
 * Hands what the on-device recognizer reports to the engine's callback: its events, and an error
 * that ends the recognition.
 */
public class EngineEventSink {
    private final RecognitionCallback callback;
    /** The endpointer type that the recognizer runs with, or null when none could be set up. */
    public final EndpointerType endpointerType;

    public EngineEventSink(RecognitionCallback callback, EndpointerType endpointerType) {
        this.callback = callback;
        this.endpointerType = endpointerType;
    }

    public void onEvent(DetectionResult event) {
        callback.onEvent(event);
    }

    public void onError(RefreshListener error) {
        callback.onError(new SpeechError(error.getMessage(), error, error.getErrorCode()));
    }
}
