/*
 * Unwraps a RecognitionTaskEvent and passes its event and executor to one RecognitionListener
 * through onRecognitionEvent.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.shared.speech.RecognitionTaskEvent;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands the recognition events that engines report for logging to the listener. */
public class TaskGraph implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public TaskGraph(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // The listener is fixed at construction, so every event this processor receives goes to
        // the same listener. A response of another class throws ClassCastException before anything
        // is forwarded.
        RecognitionTaskEvent event = (RecognitionTaskEvent) response;
        listener.onRecognitionEvent(event.event, event.executor);
    }
}
