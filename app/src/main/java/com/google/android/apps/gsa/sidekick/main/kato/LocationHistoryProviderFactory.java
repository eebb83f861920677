/*
 * Dagger factory that builds a new LocationHistoryProvider on every get() call, reading the
 * context and module loader from their providers at that moment rather than at construction.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Context;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

import dagger.internal.Factory;

public final class LocationHistoryProviderFactory implements Factory {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ExtraDexRegistry> moduleLoaderProvider;

    @Override
    public final Object get() {
        return new LocationHistoryProvider(this.contextProvider.get(), this.moduleLoaderProvider.get());
    }

    public LocationHistoryProviderFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ExtraDexRegistry> moduleLoaderProvider) {
        this.contextProvider = contextProvider;
        this.moduleLoaderProvider = moduleLoaderProvider;
    }
}
