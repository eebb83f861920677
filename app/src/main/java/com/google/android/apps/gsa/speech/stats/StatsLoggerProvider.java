/*
 * Dagger singleton factory returning a new RecognitionStatsLogger, each with its own empty map, on
 * every get().
 */
package com.google.android.apps.gsa.speech.stats;

import dagger.internal.Factory;

public enum StatsLoggerProvider implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return new RecognitionStatsLogger();
    }
}
