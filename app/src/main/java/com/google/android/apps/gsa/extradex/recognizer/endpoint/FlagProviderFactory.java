/*
 * Dagger factory that turns the search settings from an injected provider into a boolean
 * provision.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import dagger.internal.Factory;

import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the search settings' enabled flag, read again from the settings provider on every get
 * call.
 */
public final class FlagProviderFactory implements Factory {
    /**
     * Stored instead of resolved once, so the constructor never calls the provider.
     */
    private final Provider settingsProvider;

    @Override
    public final Object get() {
        SearchSettings settings = (SearchSettings) this.settingsProvider.get();
        // The boolean is autoboxed, so this null check cannot fail here.
        return Preconditions.checkNotNull(settings.isEnabled(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public FlagProviderFactory(Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    /**
     * Each call builds a separate factory around the given provider.
     */
    public static Factory create(Provider settingsProvider) {
        return new FlagProviderFactory(settingsProvider);
    }
}
