/*
 * Applies endpointer settings. process() casts the incoming result to EndpointerConfig and hands
 * its params straight to the processor's setParams, with no checks in this class.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.endpointing.EndpointerEventProcessor;
import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.EndpointerConfig;

/** Endpointer parameters that an engine sends replace the session's. */
public class EndpointerConfigStage implements RecognitionResponseProcessor {
    private final EndpointerEventProcessor processor;

    public EndpointerConfigStage(EndpointerEventProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void process(DetectionResult response) {
        // A result of any other type throws ClassCastException before setParams is reached.
        processor.setParams(((EndpointerConfig) response).params);
    }
}
