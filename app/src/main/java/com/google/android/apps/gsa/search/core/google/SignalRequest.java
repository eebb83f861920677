package com.google.android.apps.gsa.search.core.google;

/** One run of signal logging, as the background task names it. */
public class SignalRequest {
    public SignalType signalType;
    /** Skip the run when the signals are the same as when they were last logged. */
    public boolean afterHashCheck;
    public long mStartTime;
    public boolean logToClearcut;
    /** Log only the signals that were not in the last logged set. */
    public boolean incremental;
}
