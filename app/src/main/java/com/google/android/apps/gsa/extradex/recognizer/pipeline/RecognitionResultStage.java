/*
 * Forwards final results. process() casts each incoming result to RecognitionResultBundle and
 * passes its result field to listener.onRecognitionResult.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.shared.speech.RecognitionResultBundle;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands final recognition results to the listener. */
public class RecognitionResultStage implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public RecognitionResultStage(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // Results of any other type throw ClassCastException here, before the listener is called.
        RecognitionResultBundle event = (RecognitionResultBundle) response;
        listener.onRecognitionResult(event.result);
    }
}
