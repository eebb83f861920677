package com.google.android.apps.gsa.shared.speech.exception;

/**
 * The speech was heard but nothing matched it (RECOGNIZER_NO_MATCH). CorpusConfig is this error as
 * the recognizers raise it; the voice search controller picks its offline message by this type.
 */
public class NoMatchesError extends RefreshListener {
    public NoMatchesError(int errorCode, int source) {
        super(errorCode, source);
    }
}
