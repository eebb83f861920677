package com.google.android.apps.gsa.speech.stats;

import a.a.d_2;

public enum StatsLoggerProvider implements d_2 {
    INSTANCE;

    @Override
    public final Object get() {
        // Each call makes a new logger, so callers do not share pending events.
        return new RecognitionStatsLogger();
    }
}
