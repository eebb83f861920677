/*
 * Builds one SharedActivityListener per get() from two stored providers. Because each provider is
 * wrapped lazily, a listener fetches the config flags on its first delivery, and fetches the
 * search stats only when flag 888 is on.
 */
package com.google.android.apps.gsa.search.core.location;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new SharedActivityListener on each get(). Both providers are first passed through
 * DoubleCheck.lazy.
 */
public final class SharedActivityListenerProvider implements Factory
{
    private final Provider sharedStateProvider;
    private final Provider configFlagsProvider;

    @Override
    public final Object get()
    {
        // New Lazy wrappers on every call, so each listener keeps its own cached flags and stats
        // rather than sharing them with other listeners.
        return new SharedActivityListener(
                DoubleCheck.lazy(sharedStateProvider),
                DoubleCheck.lazy(configFlagsProvider));
    }

    public SharedActivityListenerProvider(Provider sharedStateProvider,
            Provider configFlagsProvider)
    {
        this.sharedStateProvider = sharedStateProvider;
        this.configFlagsProvider = configFlagsProvider;
    }
}
