package com.google.android.apps.gsa.shared.speech.exception;

/** The grammar compilation was stopped before it finished (its result 4). */
public class GrammarCompilationAbortedException extends GrammarCompilationException {
    /** The code that compilation failures share (458754), as GrammarCompilationCallback reports them. */
    public GrammarCompilationAbortedException() {
        super(458754);
    }
}
