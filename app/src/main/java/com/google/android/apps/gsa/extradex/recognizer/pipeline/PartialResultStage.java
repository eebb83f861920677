/*
 * Forwards partial results. process() casts each incoming result to PartialResultBundle and passes
 * its result field to listener.onPartialResult.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.events.PartialResultBundle;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands partial recognition results to the listener. */
public class PartialResultStage implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public PartialResultStage(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // Results of any other type throw ClassCastException here, before the listener is called.
        PartialResultBundle event = (PartialResultBundle) response;
        listener.onPartialResult(event.result);
    }
}
