package com.google.android.apps.gsa.extradex.recognizer.processor;

import com.google.android.apps.gsa.shared.speech.DetectionResult;

/**
 * Handles the recognizer responses of one class. ResponseDispatcher hands each response to the
 * processor registered for the response's exact class.
 */
public interface RecognitionResponseProcessor {
    void process(DetectionResult response);
}
