/*
 * Dagger factory that builds a new NowEntry on every get() call from an EntryController, a Context
 * and a LocationOracle taken from its three providers.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NowEntryFactory implements Factory {
    private final Provider entryControllerProvider;
    private final Provider contextProvider;
    private final Provider locationOracleProvider;

    @Override
    public final Object get() {
        return new NowEntry((EntryController) this.entryControllerProvider.get(),
                (Context) this.contextProvider.get(), (LocationOracle) this.locationOracleProvider.get());
    }

    public NowEntryFactory(Provider entryControllerProvider, Provider contextProvider,
            Provider locationOracleProvider) {
        this.entryControllerProvider = entryControllerProvider;
        this.contextProvider = contextProvider;
        this.locationOracleProvider = locationOracleProvider;
    }
}
