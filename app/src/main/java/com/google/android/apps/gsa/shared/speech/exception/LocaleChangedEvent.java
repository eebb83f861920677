package com.google.android.apps.gsa.shared.speech.exception;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/**
 * Warns that the on-device recognizer runs with a model of another locale than the requested one.
 */
public class LocaleChangedEvent extends SpeechError {
    public final String requestedLocale;

    public LocaleChangedEvent(String requestedLocale) {
        super("No model for " + requestedLocale + ", another locale's model is used", 458760);
        this.requestedLocale = requestedLocale;
    }
}
