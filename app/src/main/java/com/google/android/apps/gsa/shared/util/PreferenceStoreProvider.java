/*
 * Dagger factory whose get() wraps the SharedPreferences from its provider in a new
 * PreferenceStore on every call.
 */
package com.google.android.apps.gsa.shared.util;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the PreferenceStore over the preferences file from UtilHolderProvider.
 */
public final class PreferenceStoreProvider implements Factory {
    private final Provider preferencesProvider;

    public PreferenceStoreProvider(Provider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final Object get() {
        // The null check can never fail here, since a freshly constructed object is never null.
        return Preconditions.checkNotNull(new PreferenceStore((SharedPreferences) preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
