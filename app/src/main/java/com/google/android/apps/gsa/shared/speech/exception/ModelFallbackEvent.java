package com.google.android.apps.gsa.shared.speech.exception;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** Warns that the on-device recognizer fell back to the general voice search model. */
public class ModelFallbackEvent extends SpeechError {
    public ModelFallbackEvent() {
        super("No model for the requested endpointer, the voice search model is used", 458761);
    }
}
