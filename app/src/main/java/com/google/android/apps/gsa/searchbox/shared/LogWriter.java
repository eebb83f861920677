package com.google.android.apps.gsa.searchbox.shared;

import com.google.common.e.a.ce;

/**
 * A searchbox part that adds what it knows to the searchbox's log event, and to the experiment
 * stats sent with it. Logging asks every writer in turn, after it has filled the event itself.
 */
public abstract class LogWriter {
    public abstract void writeToLog(ce queryState);

    public abstract void writeToExperimentStats(ExperimentStats experimentStats);
}
