package com.google.android.apps.gsa.shared.speech.exceptions;

import com.google.android.apps.gsa.shared.speech.error.SpeechError;

/** The audio ended without any speech in it. */
public class NoSpeechException extends SpeechError {
    public NoSpeechException() {
        super("No speech detected", 0);
    }
}
