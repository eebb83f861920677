package com.google.android.apps.gsa.speech.callback;

/** The result and error handlers that a voice search shares with its recognizer. */
public class RecognitionEventHandlers {
    private final ResultEventHandler resultHandler = new ResultEventHandler();
    private final ErrorEventHandler errorHandler = new ErrorEventHandler();

    public ResultEventHandler getResultHandler() {
        return this.resultHandler;
    }

    public ErrorEventHandler getErrorHandler() {
        return this.errorHandler;
    }
}
