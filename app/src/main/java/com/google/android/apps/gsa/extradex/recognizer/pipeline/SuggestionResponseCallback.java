/*
 * Unwraps a SuggestionResponse and passes its response, together with its executor, to one
 * RecognitionListener through onNetworkResult.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.events.SuggestionResponse;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands the network recognizer's responses to the listener. */
public class SuggestionResponseCallback implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public SuggestionResponseCallback(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // A response of any other class throws ClassCastException here. Both fields are read from
        // the same bundle, so the listener always gets the executor that was paired with that
        // response.
        SuggestionResponse event = (SuggestionResponse) response;
        listener.onNetworkResult(event.response, event.executor);
    }
}
