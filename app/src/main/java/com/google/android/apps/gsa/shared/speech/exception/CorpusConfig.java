package com.google.android.apps.gsa.shared.speech.exception;

/**
 * The speech was heard but nothing matched it (RECOGNIZER_NO_MATCH); with source 1 it came from
 * the offline recognizer.
 */
public class CorpusConfig extends NoMatchesError {
    public CorpusConfig(int source) {
        super(0x00080001, source);
    }
}
