package com.google.android.apps.gsa.shared.speech.exception;

/** The grammar that a voice search needs failed to compile. */
public class GrammarCompilationException extends SpeechException {
    public GrammarCompilationException(int errorCode) {
        super(errorCode);
    }
}
