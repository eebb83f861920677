package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;

public final class NowEntryFactory implements a.a.d_2 {
    private final d.a.a_2 entryControllerProvider;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 locationOracleProvider;

    /**
     * Each call builds a new NowEntry. The controller, context and location oracle are taken from
     * their providers at call time, not when the factory is built.
     */
    @Override
    public final Object get() {
        return new NowEntry((EntryController) this.entryControllerProvider.get(),
                (Context) this.contextProvider.get(), (LocationOracle) this.locationOracleProvider.get());
    }

    public NowEntryFactory(d.a.a_2 entryControllerProvider, d.a.a_2 contextProvider,
            d.a.a_2 locationOracleProvider) {
        this.entryControllerProvider = entryControllerProvider;
        this.contextProvider = contextProvider;
        this.locationOracleProvider = locationOracleProvider;
    }
}
