package com.google.android.apps.gsa.search.core.google;

import java.util.List;

/** Collects the signals of one type that a SignalLoggingTask reports. */
public interface SignalSource {
    /** The current signals; empty when none may or can be read. */
    List<String> getSignals();
}
