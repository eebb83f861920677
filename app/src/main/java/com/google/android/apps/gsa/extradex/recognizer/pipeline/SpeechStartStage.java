/*
 * Unwraps a SpeechStartBundle response and reports its event to one RecognitionListener through
 * onSpeechStart.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.events.SpeechStartBundle;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Tells the listener that an engine heard speech begin. */
public class SpeechStartStage implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public SpeechStartStage(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // A response of any other class throws ClassCastException here, so the listener gets
        // nothing for it. Only the bundle's event field is passed on, and the rest of the bundle
        // is dropped.
        SpeechStartBundle event = (SpeechStartBundle) response;
        listener.onSpeechStart(event.event);
    }
}
