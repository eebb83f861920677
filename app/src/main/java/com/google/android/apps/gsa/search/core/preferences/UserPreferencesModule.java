package com.google.android.apps.gsa.search.core.preferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds a plug-in's user preferences, as UserPreferencesFactory does. */
public final class UserPreferencesModule {
    private UserPreferencesModule() {}

    public static Factory create(Provider preferencesProvider, Provider userSettingsProvider) {
        return com.google.android.apps.gsa.search.core.preferences.UserPreferencesFactory.create(preferencesProvider, userSettingsProvider);
    }
}
