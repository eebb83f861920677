/*
 * Dagger factory that builds a TimerSource over the PreferenceStore that its provider yields.
 */
package com.google.android.apps.gsa.shared.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the TimerSource over the PreferenceStore.
 */
public final class TimerSourceProvider implements Factory {
    private final Provider preferenceStoreProvider;

    public TimerSourceProvider(Provider preferenceStoreProvider) {
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public final Object get() {
        // Each get makes a new TimerSource and asks the provider for the store again.
        return Preconditions.checkNotNull(new TimerSource((PreferenceStore) preferenceStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
