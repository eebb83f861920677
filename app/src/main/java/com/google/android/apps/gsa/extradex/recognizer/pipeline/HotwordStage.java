/*
 * Forwards hotword detections. process() casts each incoming result to HotwordBundle and passes
 * only its result field to listener.onHotwordResult.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.extradex.recognizer.events.HotwordBundle;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/** Hands the hotword engine's detections to the listener. */
public class HotwordStage implements RecognitionResponseProcessor {
    private final RecognitionListener listener;

    public HotwordStage(RecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void process(DetectionResult response) {
        // Results of any other type throw ClassCastException here.
        HotwordBundle event = (HotwordBundle) response;
        listener.onHotwordResult(event.result);
    }
}
