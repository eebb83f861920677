package com.google.android.apps.gsa.shared.shortcuts;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the store that installed shortcuts are kept in: a preferences file of their own.
 */
public final class ShortcutsStoreProvider implements Factory {
    private final Provider contextProvider;
    private final Provider registryProvider;
    private final Provider taskRunnerProvider;

    public ShortcutsStoreProvider(Provider contextProvider, Provider registryProvider, Provider taskRunnerProvider) {
        this.contextProvider = contextProvider;
        this.registryProvider = registryProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    @Override
    public final Object get() {
        // The shortcuts are kept in their own preferences file.
        SharedPreferences store = ((Context) contextProvider.get()).getSharedPreferences("shortcuts", Context.MODE_PRIVATE);
        return Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    }
}
