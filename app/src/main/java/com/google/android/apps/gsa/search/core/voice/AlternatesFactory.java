/*
 * Dagger factory that builds a new AlternatesController on each get() call from the Context and
 * RecognitionStatsLogger its two providers supply.
 */
package com.google.android.apps.gsa.search.core.voice;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.speech.alternates.AlternatesController;
import com.google.android.apps.gsa.speech.stats.RecognitionStatsLogger;

public final class AlternatesFactory implements Factory {
    private final Provider contextProvider;
    private final Provider statsLoggerProvider;

    @Override
    public final Object get() {
        // Both providers are queried on every call, so nothing is cached. The null check cannot
        // fail after a constructor call; it only keeps the factory's non-null contract.
        return Preconditions.checkNotNull(new AlternatesController((Context) this.contextProvider.get(), (RecognitionStatsLogger) this.statsLoggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AlternatesFactory(Provider contextProvider2, Provider statsLoggerProvider2) {
        this.contextProvider = contextProvider2;
        this.statsLoggerProvider = statsLoggerProvider2;
    }
}
