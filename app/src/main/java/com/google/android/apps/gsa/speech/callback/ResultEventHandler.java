package com.google.android.apps.gsa.speech.callback;

import com.google.android.apps.gsa.search.core.http.ObservableUiTask;

/** Hands the results of a recognition to the UI task of the query that was recognized. */
public class ResultEventHandler {
    /** The UI task that the voice search controller points at the recognized query's task. */
    public ObservableUiTask uiTask;
}
