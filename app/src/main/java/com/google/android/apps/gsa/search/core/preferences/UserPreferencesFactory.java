package com.google.android.apps.gsa.search.core.preferences;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the user's preferences that a plug-in component hands out: a reader over the component's
 * preferences. The user settings it is also given are not needed to make one.
 */
public final class UserPreferencesFactory {
    private UserPreferencesFactory() {}

    public static Factory create(final Provider preferencesProvider, Provider userSettingsProvider) {
        return () -> Preconditions.checkNotNull(
                new UserPreferences((SharedPreferences) preferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
