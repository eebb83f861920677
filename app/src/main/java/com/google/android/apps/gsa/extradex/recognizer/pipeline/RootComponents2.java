/*
 * Unwraps a RecognitionErrorBundle response and forwards only its error to one RecognitionListener
 * through onError.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.events.RecognitionErrorBundle;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands the error reports that the recognizer sends as responses to the listener. */
public class RootComponents2 implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public RootComponents2(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // The cast assumes a RecognitionErrorBundle arrived; any other DetectionResult throws
        // ClassCastException before the listener is called, so the listener never sees a response
        // of the wrong class.
        RecognitionErrorBundle event = (RecognitionErrorBundle) response;
        listener.onError(event.error);
    }
}
