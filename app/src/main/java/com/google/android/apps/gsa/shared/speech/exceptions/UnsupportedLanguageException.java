package com.google.android.apps.gsa.shared.speech.exceptions;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** No recognizer serves the requested language; no recognition starts in another one. */
public class UnsupportedLanguageException extends SpeechError {
    public UnsupportedLanguageException(String language) {
        super("Unsupported language: " + language, 0);
    }
}
